/*
 * Holds one menu entry: a function code, a title, an optional content text, an icon resource, and
 * status-badge settings. These are exposed as plain fields for Java callers.
 */
package com.fennovik.biz.manager.bean

class MenuBean {
    constructor(code: String, title: String, imgResId: Int) {
        this.code = code
        this.title = title
        this.imgResId = imgResId
        // The shorter constructor leaves content empty rather than null, so readers never need a
        // null check.
        content = ""
    }

    constructor(code: String, title: String, content: String, imgResId: Int) {
        this.code = code
        this.title = title
        this.content = content
        this.imgResId = imgResId
    }

    @JvmField
    var code: String//功能编号
    @JvmField
    var title: String//标题
    @JvmField
    var content: String//内容
    @JvmField
    var imgResId: Int//图标资源
    @JvmField
    var statusText: String = ""//状态文本
    @JvmField
    var statusEnable: Boolean = false//该功能是否显示状态
    @JvmField
    var statusBgColor: String = ""
    @JvmField
    var statusTextColor: String = ""
}
