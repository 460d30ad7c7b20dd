package com.taobao.android.need.offerbpu

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

/**
 * desc: submits the offer data once publishing is confirmed
 */
class PublishConfirmListener(private val activity : OfferActivity) : NeedYesOrNoDialog.OnPositiveBtnClickListener {

    override fun onClick() {
        // Expiration and delivery are read from the presenter, where ExpirationDialogClickListener
        // stores the expiration. The casts throw unless the presenter is an OfferPresenter.
        activity.getPresenter().uploadOfferData(activity.getBinding().getViewModel().picList,
                activity.getBinding().getViewModel().skuList,
                (activity.getPresenter() as OfferPresenter).expireType,
                (activity.getPresenter() as OfferPresenter).expireTime,
                (activity.getPresenter() as OfferPresenter).deliveryType,
                activity.getBinding().getViewModel().price,
                activity.getBinding().getViewModel().inventory,
                activity.getBinding().getViewModel().isSyncGlobalBuyer.get(),
                activity.getBinding().getViewModel().buyerRmdDesc.get(),
                activity.getBinding().getViewModel().buyerCountry.get(),
                activity.getBinding().getViewModel().buyerCity.get())
    }
}
