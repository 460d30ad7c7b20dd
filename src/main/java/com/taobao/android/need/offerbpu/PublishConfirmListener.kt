/*
 * On confirmation, gathers the pictures, SKUs, price, inventory, sync flag, recommendation text,
 * country and city from the bound data, plus the expiry and delivery values kept on the presenter,
 * and hands them all to uploadOfferData.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

/**
 * desc: submits the offer data once publishing is confirmed
 */
class PublishConfirmListener(private val activity : OfferActivity) : NeedYesOrNoDialog.OnPositiveBtnClickListener {

    override fun onClick() {
        // The presenter is cast to OfferPresenter to read the three fields that are not on the
        // contract. buyerRmdDesc becomes the recommendation reason.
        activity.getPresenter().uploadOfferData(activity.getBinding().getData().picList,
                activity.getBinding().getData().skuList,
                (activity.getPresenter() as OfferPresenter).expireType,
                (activity.getPresenter() as OfferPresenter).expireTime,
                (activity.getPresenter() as OfferPresenter).deliveryType,
                activity.getBinding().getData().price,
                activity.getBinding().getData().inventory,
                activity.getBinding().getData().isSyncGlobalBuyer.get(),
                activity.getBinding().getData().buyerRmdDesc.get(),
                activity.getBinding().getData().buyerCountry.get(),
                activity.getBinding().getData().buyerCity.get())
    }
}
