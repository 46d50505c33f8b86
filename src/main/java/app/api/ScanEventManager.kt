/*
 * Reports barcode scans to the server as scan-event logs, filling in device details and the
 * operator from BaseInfo. A single lazily created instance is shared. Each report is sent without
 * a lifecycle transformer and with empty callbacks, so its outcome is ignored.
 */
package app.api

import android.text.TextUtils
import app.config.BaseInfo
import app.util.DeviceUtil
import com.fennovik.biz.entity.BooleanRes
import net.BaseApi
import callback.ApiError
import callback.ResultCallback

class ScanEventManager {
    companion object {
        private var instance: ScanEventManager? = null

        @Synchronized
        fun getInstance(): ScanEventManager {
            if (instance == null) {
                instance = ScanEventManager()
            }
            return instance ?: throw java.lang.NullPointerException("null cannot be cast to non-null type com.fennovik.biz.manager.ScanEvent")
        }
    }

    fun reportScan(event:String?,rawValue: String?, codeType: String?){
        //提交扫码记录
        if (codeType != "0" && !TextUtils.isEmpty(rawValue)) {
            val params = BaseApi.newParams()
            params.put("openId", "")
            params.put("scanDevice", DeviceUtil.getManufacturer() + " " + DeviceUtil.getBrand())
            params.put("scanDeviceVersion", DeviceUtil.getOSVersion())
            params.put("manufacturersVersion", "")
            params.put("scanSource", "4")
            params.put("event", event)
            params.put("operator", BaseInfo.Holder.getInstance().getStoreContact())
            // Store managers are logged under the store code, and other staff under their employee
            // code.
            params.put(
                "operatorNo",
                if (BaseInfo.Holder.getInstance().isStoreManager()) BaseInfo.Holder
                    .getInstance().getStoreCode() else BaseInfo.Holder.getInstance().getEmployeeCode()
            )
            params.put("scanClientNo", BaseInfo.Holder.getInstance().getStoreCode())
            // Every question mark is removed, so "a?b?c" is sent as "abc".
            params.put("tracingSourceCode", rawValue?.replace("?", ""))
            params.put("codeType", codeType)
            PosApi.addScanEventLog(params, null, object: ResultCallback<BooleanRes?> {
                    override fun onSuccess(data: BooleanRes?) {
                    }

                    override fun onError(error: ApiError?) {
                    }
                })
        }
    }
}
