/*
 * Backs the user page, which starts with a guest name and the current uid. requestToolSetting
 * fetches the settings menu and filters it. It also stores some item URLs and the IS_VIVO flag in
 * preferences, and posts the user's picture. requestNewVersion separately fetches update info for
 * a given version string.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.common.network.ApiRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.PrefsHelper
import unnamed.ResultCallback
import unnamed.UserManager

class ToolUserViewModel : BaseViewModel() {
    var menuList = MutableLiveData<MutableList<ToolWalkUserModel.Result.MyList>>()
    val guestName = MutableLiveData<String>()
    val userId = MutableLiveData<String>()
    val userPic = MutableLiveData<String>()
    val userVersionText = MutableLiveData<String>()
    var updateInfo = MutableLiveData<UpdateInfoBean>()

    init {
        guestName.value = "游客"
        // The uid is read once at creation, so a later change to it does not update this text.
        userId.value = "ID:" + UserManager.getInstance().uid
    }

    fun requestToolSetting() {
        ApiRequest.create(this).toolSetting(ResultCallback<ToolWalkUserModel.Result> {
            if (it != null){
                val newList = mutableListOf<ToolWalkUserModel.Result.MyList>()
                for (item in it.list) {
                    // Items are matched by exact title. Three titles get special handling, and
                    // every other item is kept in its original order.
                    when (item.title) {
                        "注销账号" -> {
                            // The 注销账号 item shows in the menu only when isVivo is false, but its
                            // URL is stored under the 注销 key either way.
                            if (!it.isVivo) {
                                newList.add(item)
                            }
                            PrefsHelper.putString("注销", item.url)
                            continue
                        }

                        "第三方SDK列表" -> {
                            // This item and the next never appear in the menu; only their URLs are
                            // stored, each under its own title as key.
                            PrefsHelper.putString("第三方SDK列表", item.url)
                            continue
                        }

                        "应用权限说明" -> {
                            PrefsHelper.putString("应用权限说明", item.url)
                            continue
                        }

                        else -> {
                            newList.add(item)
                        }
                    }
                }
                // The filtered list replaces the menu as a whole. For example, items titled 注销账号,
                // 第三方SDK列表 and one other title, with isVivo true, give a one-item menu.
                menuList.value = newList
                userPic.value = it.userInfo.pic
                // ToolAboutUsViewModel reads this flag in its init, so it only sees a value once
                // this request has succeeded.
                PrefsHelper.putBoolean("IS_VIVO", it.isVivo)
            }
        })
    }

    fun requestNewVersion(version: String) {
        ApiRequest.create(this).newVersion(version, ResultCallback<UpdateInfoBean?> {
            // The callback value may be null and is posted as it is.
            updateInfo.value = it
        })
    }
}
