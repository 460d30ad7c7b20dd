/*
 * Invite list screen that shows rows through InviteListAdapter and sends row clicks and the menu's
 * invite action to mListPresenter, cast to InviteListContract.Presenter. The menu title carries
 * the presenter's checked count, and showCheckSuccess invalidates the menu so onPrepareOptionsMenu
 * recomputes it. Publishing drives a non-cancelable progress dialog: showInviteStart shows it, and
 * success or failure dismisses it. Success also closes the activity.
 */
package com.taobao.android.need.invite.invitelist

import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.listcomponent.ListAdapter
import com.taobao.android.need.basic.listcomponent.ListFragment
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.homepage.HomepageActivity
import com.taobao.android.need.invite.invitelist.vm.InviteItemData
import com.taobao.need.acds.response.NeedUserResponse
import com.taobao.uikit.extend.material.TBCircularProgressDrawable

class InviteListFragment: ListFragment<InviteItemData, NeedUserResponse>(), InviteListContract.View {

    //region super methods
    override fun injectAdapter(): ListAdapter<InviteItemData> {
        // The lambda reads mListPresenter only when a click arrives, so the presenter can be
        // attached after the adapter is created.
        return InviteListAdapter(arrayListOf(), elementClick = { view, position, data ->
            mListPresenter.elementClick(view, position, data)
        })
    }
    //endregion

    override fun showCheckFail() {
        NeedUtils.toast(NeedUtils.getString(R.string.invite_users_limit))
    }

    override fun showCheckSuccess() {
        activity.invalidateOptionsMenu()
    }

    override fun showHomepage(userId: Long) {
        HomepageActivity.start(context, userId)
    }

    //region super methods
    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag the fragment gets no onCreateOptionsMenu or onPrepareOptionsMenu
        // calls.
        setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_invite, menu)

        (activity as AppCompatActivity?)?.supportActionBar?.apply {
            // The cast picks the Drawable overload, and null restores the theme's default up
            // indicator.
            setHomeAsUpIndicator(null as Drawable?)
            setTitle(NeedUtils.getString(R.string.invite_answer))
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // invite_finish is formatted with the current checked count, so with 3 checked rows the
        // title shows 3; it refreshes whenever showCheckSuccess invalidates the menu.
        menu?.findItem(R.id.action_invite)?.title = NeedApplication.sApplication.resources.getString(R.string.invite_finish, (mListPresenter as InviteListContract.Presenter).loadCheckCnt())
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.action_invite -> (mListPresenter as InviteListContract.Presenter).publishInvite()
        }

        // The super result is returned even after publishInvite runs, so action_invite is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun selfPageName(): String? {
        return "Page_Invite"
    }

    override fun selfSpm(): String? {
        return ""
    }
    //endregion

    override fun showAdapterList(): List<InviteItemData> {
        return mListAdapter.dataList
    }

    //region 发布过程控件状态
    val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(context).apply {
            setCancelable(false)
            setMessage(this@InviteListFragment.resources.getString(R.string.invite_publish_ing))
            setProgressDrawable(TBCircularProgressDrawable(Color.WHITE, 16f))
        }
    }

    override fun showInviteStart() {
        mProgressDialog.show()
    }

    override fun showInviteSuccess() {
        mProgressDialog.dismiss()
        NeedUtils.toast(NeedUtils.getString(R.string.invite_publish_success))
        // The safe call means a detached fragment shows only the toast and closes nothing.
        activity?.finish()
    }

    override fun showInviteFail() {
        mProgressDialog.dismiss()
        NeedUtils.toast(NeedUtils.getString(R.string.unknown_error))
    }

    override fun showInviteInvalidate() {
        // Only a toast is shown here, and the progress dialog is left as it is.
        NeedUtils.toast(NeedUtils.getString(R.string.invite_no_users))
    }
    //endregion

}
