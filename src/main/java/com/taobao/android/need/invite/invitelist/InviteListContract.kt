/*
 * Defines the presenter and view pair for the invite list, extending the generic list contract.
 * The presenter counts checked rows and publishes the invite. The view reports check results,
 * opens a user's homepage, and shows publish start, success, failure or the no-selectable-users
 * state. It also hands the adapter's current rows to the presenter.
 */
package com.taobao.android.need.invite.invitelist

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.invite.invitelist.vm.InviteItemData
import com.taobao.need.acds.response.NeedUserResponse

interface InviteListContract {

    interface Presenter : ListContract.Presenter<InviteItemData>{

        /**
         * 加载所选择项的个数
         */
        fun loadCheckCnt(): Int

        /**
         * 发布邀请
         */
        fun publishInvite()

    }

    interface View : ListContract.View<InviteItemData, NeedUserResponse>{

        /**
         * 显示选择项不合法
         */
        fun showCheckFail()

        /**
         * 显示选择项合法
         */
        fun showCheckSuccess()

        /**
         * 显示主页
         * @param userId Long
         */
        fun showHomepage(userId: Long)

        /**
         * 显示邀请发布失败
         */
        fun showInviteFail()

        /**
         * 显示邀请失效(没有可选人)
         */
        fun showInviteInvalidate()

        /**
         * 显示邀请已开始
         */
        fun showInviteStart()

        /**
         * 显示邀请已成功
         */
        fun showInviteSuccess()

        /**
         * 获取列表项数据
         * @return List<InviteItemData>
         */
        fun showAdapterList(): List<InviteItemData>

    }

}
