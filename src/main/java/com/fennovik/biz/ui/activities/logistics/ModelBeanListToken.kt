/*
 * Gson type token for a list of ModelBean, used to parse saved history.
 */
package com.fennovik.biz.ui.activities.logistics

import com.google.gson.reflect.TypeToken
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse

class ModelBeanListToken : TypeToken<List<ItemInventoryByCodeResponse.ModelBean>>()
