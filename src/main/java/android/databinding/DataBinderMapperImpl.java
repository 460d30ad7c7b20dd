/*
 * Maps Android layout resources to their data-binding classes and back, and binding-variable ids
 * to names. getLayoutId turns a view tag string such as "layout/item_msg_say_0" into a layout
 * resource id. getDataBinder turns that id plus an inflated root view into a binding object by
 * calling the matching class's static bind method. getVariableName turns a numeric variable id
 * into its name through a static table in the nested lookup class. The switches in getLayoutId and
 * getDataBinder work on the same R.layout ids, so a resolved tag can be passed straight to
 * getDataBinder. A return of 0 from getLayoutId and null from the lookups marks "no match" at each
 * stage, and the class holds no instance state.
 */
package android.databinding;

import android.view.View;

import com.taobao.android.need.R;
import com.taobao.android.need.databinding.ActivityAboutBinding;
import com.taobao.android.need.databinding.AnswerDetailBinding;
import com.taobao.android.need.databinding.ActivityBaseEditorBinding;
import com.taobao.android.need.databinding.ActivityBonusBinding;
import com.taobao.android.need.databinding.BpuActivityBinding;
import com.taobao.android.need.databinding.BrandListActivityBinding;
import com.taobao.android.need.databinding.BuyerBpuBinding;
import com.taobao.android.need.databinding.ActivityEncodePublicWechatBinding;
import com.taobao.android.need.databinding.ActivityFansFollowingBinding;
import com.taobao.android.need.databinding.ActivityGlobalOfferBinding;
import com.taobao.android.need.databinding.INeedBinding;
import com.taobao.android.need.databinding.IRmdBinding;
import com.taobao.android.need.databinding.MemberCenterBinding;
import com.taobao.android.need.databinding.MemberRightBinding;
import com.taobao.android.need.databinding.MemberSpecialtyBinding;
import com.taobao.android.need.databinding.OfferActivityBinding;
import com.taobao.android.need.databinding.ActivityOfferBatchBinding;
import com.taobao.android.need.databinding.OfferListActivityBinding;
import com.taobao.android.need.databinding.SearchActivityBinding;
import com.taobao.android.need.databinding.SettingActivityBinding;
import com.taobao.android.need.databinding.SettingInfoActivityBinding;
import com.taobao.android.need.databinding.SettingMsgActivityBinding;
import com.taobao.android.need.databinding.ActivityTagDetailBinding;
import com.taobao.android.need.databinding.FragmentBpuOfferBinding;
import com.taobao.android.need.databinding.FragmentEasycommentBinding;
import com.taobao.android.need.databinding.FragmentHomepageSelfBinding;
import com.taobao.android.need.databinding.FragmentPicksBinding;
import com.taobao.android.need.databinding.FragmentTaWantsBinding;
import com.taobao.android.need.databinding.AnswerNeedRelativeBinding;
import com.taobao.android.need.databinding.AnswerTagBinding;
import com.taobao.android.need.databinding.AnswerTagRelativeBinding;
import com.taobao.android.need.databinding.AnswerDetailAuctionBinding;
import com.taobao.android.need.databinding.AnswerDetailComeBinding;
import com.taobao.android.need.databinding.AnswerDetailCommentBinding;
import com.taobao.android.need.databinding.CommentHintBinding;
import com.taobao.android.need.databinding.CommentLoadBinding;
import com.taobao.android.need.databinding.LikersBinding;
import com.taobao.android.need.databinding.RmdHintBinding;
import com.taobao.android.need.databinding.TagBinding;
import com.taobao.android.need.databinding.ItemAnswerDetailUserBinding;
import com.taobao.android.need.databinding.ItemBpuAnswerBinding;
import com.taobao.android.need.databinding.ItemBpuAnswerDetailBinding;
import com.taobao.android.need.databinding.ItemBpuFooterBinding;
import com.taobao.android.need.databinding.ItemBpuGridBinding;
import com.taobao.android.need.databinding.ItemHeaderBinding;
import com.taobao.android.need.databinding.ItemBpuHintBinding;
import com.taobao.android.need.databinding.ItemBpuMainBinding;
import com.taobao.android.need.databinding.ItemBpuTagBinding;
import com.taobao.android.need.databinding.ItemBpuVendorBinding;
import com.taobao.android.need.databinding.ItemBrandBpuListBinding;
import com.taobao.android.need.databinding.BuyerBpuDescBinding;
import com.taobao.android.need.databinding.BuyerBpuHeatBinding;
import com.taobao.android.need.databinding.BuyerBpuInfoBinding;
import com.taobao.android.need.databinding.BuyerBpuNoOfferBinding;
import com.taobao.android.need.databinding.OfferBinding;
import com.taobao.android.need.databinding.OfferHintBinding;
import com.taobao.android.need.databinding.OfferLoadBinding;
import com.taobao.android.need.databinding.OtherFooterBinding;
import com.taobao.android.need.databinding.OtherHeaderBinding;
import com.taobao.android.need.databinding.OtherOfferBinding;
import com.taobao.android.need.databinding.ItemDiscoverBdBinding;
import com.taobao.android.need.databinding.ItemDiscoverRmdBdBinding;
import com.taobao.android.need.databinding.ItemDiscoverRmdPdBinding;
import com.taobao.android.need.databinding.ItemDiscoverSearchBinding;
import com.taobao.android.need.databinding.ItemFansFollowBinding;
import com.taobao.android.need.databinding.FansFollowHeaderBinding;
import com.taobao.android.need.databinding.GoodsActivityBannerBinding;
import com.taobao.android.need.databinding.GoodsBannerBinding;
import com.taobao.android.need.databinding.GoodsHintBinding;
import com.taobao.android.need.databinding.GoodsRmdBinding;
import com.taobao.android.need.databinding.ItemGoodsSuperActivityBinding;
import com.taobao.android.need.databinding.ItemGoodsTodayActivityBinding;
import com.taobao.android.need.databinding.ItemGoodsTopicBannerBinding;
import com.taobao.android.need.databinding.ItemGoodsTopicBinding;
import com.taobao.android.need.databinding.ItemGoodsTopicItemAllBinding;
import com.taobao.android.need.databinding.ItemGoodsTopicItemBinding;
import com.taobao.android.need.databinding.ItemHomepageSelfMissionBinding;
import com.taobao.android.need.databinding.ItemInviteFollowingBinding;
import com.taobao.android.need.databinding.ItemInviteHintBinding;
import com.taobao.android.need.databinding.ItemInviteRecommendBinding;
import com.taobao.android.need.databinding.ItemMemberCenterPrivilegeBinding;
import com.taobao.android.need.databinding.ItemMemberRightMissionBinding;
import com.taobao.android.need.databinding.ItemMsgAnswerBinding;
import com.taobao.android.need.databinding.ItemMsgBannerBinding;
import com.taobao.android.need.databinding.ItemMsgBegBinding;
import com.taobao.android.need.databinding.ItemMsgCommentBinding;
import com.taobao.android.need.databinding.ItemMsgFollowBinding;
import com.taobao.android.need.databinding.ItemMsgInviteBinding;
import com.taobao.android.need.databinding.ItemMsgMainBinding;
import com.taobao.android.need.databinding.ItemMsgOfferBinding;
import com.taobao.android.need.databinding.ItemSayBinding;
import com.taobao.android.need.databinding.ItemTopicBinding;
import com.taobao.android.need.databinding.ItemUsefulBinding;
import com.taobao.android.need.databinding.ItemWantBinding;
import com.taobao.android.need.databinding.OfferBatchPropertyBinding;
import com.taobao.android.need.databinding.OfferBatchSkuBinding;
import com.taobao.android.need.databinding.OfferDlgPicBinding;
import com.taobao.android.need.databinding.OfferListItemBinding;
import com.taobao.android.need.databinding.OfferValueListItemBinding;
import com.taobao.android.need.databinding.PicksItemBinding;
import com.taobao.android.need.databinding.AnswerFillInfoPicDialogBinding;
import com.taobao.android.need.databinding.AnswerFillInfoPicBinding;
import com.taobao.android.need.databinding.ItemReplyPublishGoodBinding;
import com.taobao.android.need.databinding.ItemSearchresultsBpusBinding;
import com.taobao.android.need.databinding.ItemSearchHintBinding;
import com.taobao.android.need.databinding.ItemSearchNeedBinding;
import com.taobao.android.need.databinding.ItemSearchNeedLoadMoreBinding;
import com.taobao.android.need.databinding.ItemSearchQuestionBinding;
import com.taobao.android.need.databinding.ItemSearchTagsBinding;
import com.taobao.android.need.databinding.ItemStoreMatchingListBinding;
import com.taobao.android.need.databinding.ItemStoreMatchingSimilarBinding;
import com.taobao.android.need.databinding.SegmentReplyStepFillInfoBinding;
import com.taobao.android.need.databinding.SegmentReplyStepListBinding;
import com.taobao.android.need.databinding.SegmentReplyStepPickBinding;
import com.taobao.android.need.databinding.SegmentReplyStepPublishBinding;
import com.taobao.android.need.databinding.SegmentTagBannerInfoBinding;
import com.taobao.android.need.databinding.SegmentTagDetailInfoBinding;
import com.taobao.android.need.databinding.SegmentTagRelativeNeedBinding;
import com.taobao.android.need.databinding.TagAnswerBannerBinding;

/**
 * The class has default access, so only code in the android.databinding package can use it. Inside
 * it, getLayoutId, getVariableName and the View[] overload are package-private, while
 * getDataBinder(View) is public.
 */
class DataBinderMapperImpl {
  static final int VERSION = 16;

  /**
   * Takes no arguments and sets no fields, so every instance behaves the same. One instance can
   * serve any number of lookups, and nothing has to be called before the lookup methods.
   */
  public DataBinderMapperImpl() {}

  /**
   * Delegates to the static bind(View, DataBindingComponent) of the class that matches layoutId
   * and passes bindingComponent through unchanged. For example, R.layout.activity_offer leads to
   * OfferActivityBinding.bind(view, bindingComponent). Any id without a case returns null,
   * including 0, which getLayoutId gives for a null or unknown tag. Callers must check for null
   * because no exception signals a miss.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The case labels need R.layout values that are compile-time constants, and Java rejects two
    // cases with the same value, so each layout id maps to exactly one binding class. A new
    // data-bound layout needs a case here and a matching tag in getLayoutId. Without the case,
    // that layout quietly yields null.
    switch(layoutId) {
      // Cases are sorted by layout name: activity layouts first, then fragment, item, segment and
      // widget layouts. This order makes a missing layout easy to spot. A binding class name is
      // not always the layout name in camel case, so trace a screen's binding by its layout name,
      // not by a guessed class name.
      case R.layout.activity_about_need:
        return ActivityAboutBinding.bind(view, bindingComponent);
      // activity_answer_detail binds through AnswerDetailBinding, without the Activity prefix, so
      // a search for ActivityAnswerDetailBinding finds nothing.
      case R.layout.activity_answer_detail:
        return AnswerDetailBinding.bind(view, bindingComponent);
      case R.layout.activity_base_editor:
        return ActivityBaseEditorBinding.bind(view, bindingComponent);
      case R.layout.activity_bonus:
        return ActivityBonusBinding.bind(view, bindingComponent);
      case R.layout.activity_bpu:
        return BpuActivityBinding.bind(view, bindingComponent);
      case R.layout.activity_brand_list:
        return BrandListActivityBinding.bind(view, bindingComponent);
      case R.layout.activity_buyer_bpu:
        return BuyerBpuBinding.bind(view, bindingComponent);
      case R.layout.activity_encode_public_wechat:
        return ActivityEncodePublicWechatBinding.bind(view, bindingComponent);
      case R.layout.activity_fans_following:
        return ActivityFansFollowingBinding.bind(view, bindingComponent);
      case R.layout.activity_global_offer:
        return ActivityGlobalOfferBinding.bind(view, bindingComponent);
      // activity_i_need and activity_i_rmd drop the Activity prefix (INeedBinding, IRmdBinding).
      // activity_offer and activity_offer_list move it to the end (OfferActivityBinding,
      // OfferListActivityBinding), while activity_offer_batch keeps it in front.
      case R.layout.activity_i_need:
        return INeedBinding.bind(view, bindingComponent);
      case R.layout.activity_i_rmd:
        return IRmdBinding.bind(view, bindingComponent);
      case R.layout.activity_member_center:
        return MemberCenterBinding.bind(view, bindingComponent);
      case R.layout.activity_member_right:
        return MemberRightBinding.bind(view, bindingComponent);
      case R.layout.activity_member_specialty:
        return MemberSpecialtyBinding.bind(view, bindingComponent);
      case R.layout.activity_offer:
        return OfferActivityBinding.bind(view, bindingComponent);
      case R.layout.activity_offer_batch:
        return ActivityOfferBatchBinding.bind(view, bindingComponent);
      case R.layout.activity_offer_list:
        return OfferListActivityBinding.bind(view, bindingComponent);
      case R.layout.activity_search:
        return SearchActivityBinding.bind(view, bindingComponent);
      // The three setting layouts all put Activity at the end of the class name:
      // SettingActivityBinding, SettingInfoActivityBinding and SettingMsgActivityBinding.
      case R.layout.activity_setting:
        return SettingActivityBinding.bind(view, bindingComponent);
      case R.layout.activity_setting_info:
        return SettingInfoActivityBinding.bind(view, bindingComponent);
      case R.layout.activity_setting_msg:
        return SettingMsgActivityBinding.bind(view, bindingComponent);
      case R.layout.activity_tag_detail:
        return ActivityTagDetailBinding.bind(view, bindingComponent);
      // Fragment layouts keep the Fragment prefix in their class names, unlike many of the item
      // layouts that follow.
      case R.layout.fragment_bpu_offer:
        return FragmentBpuOfferBinding.bind(view, bindingComponent);
      case R.layout.fragment_easycomment:
        return FragmentEasycommentBinding.bind(view, bindingComponent);
      case R.layout.fragment_homepage_self:
        return FragmentHomepageSelfBinding.bind(view, bindingComponent);
      case R.layout.fragment_picks:
        return FragmentPicksBinding.bind(view, bindingComponent);
      case R.layout.fragment_ta_wants:
        return FragmentTaWantsBinding.bind(view, bindingComponent);
      // Many item layouts drop the Item prefix: item_answer_need_relative binds through
      // AnswerNeedRelativeBinding. The item_answerdetail_* rows shorten further, to names such as
      // CommentHintBinding and LikersBinding.
      case R.layout.item_answer_need_relative:
        return AnswerNeedRelativeBinding.bind(view, bindingComponent);
      case R.layout.item_answer_tag:
        return AnswerTagBinding.bind(view, bindingComponent);
      case R.layout.item_answer_tag_relative:
        return AnswerTagRelativeBinding.bind(view, bindingComponent);
      case R.layout.item_answerdetail_auction:
        return AnswerDetailAuctionBinding.bind(view, bindingComponent);
      case R.layout.item_answerdetail_come:
        return AnswerDetailComeBinding.bind(view, bindingComponent);
      case R.layout.item_answerdetail_comment:
        return AnswerDetailCommentBinding.bind(view, bindingComponent);
      case R.layout.item_answerdetail_comment_hint:
        return CommentHintBinding.bind(view, bindingComponent);
      case R.layout.item_answerdetail_comment_load:
        return CommentLoadBinding.bind(view, bindingComponent);
      case R.layout.item_answerdetail_likers:
        return LikersBinding.bind(view, bindingComponent);
      case R.layout.item_answerdetail_rmd_hint:
        return RmdHintBinding.bind(view, bindingComponent);
      // item_answerdetail_tag binds through the bare TagBinding. Since Java class names in one
      // package must be unique, no other layout here can use that name.
      case R.layout.item_answerdetail_tag:
        return TagBinding.bind(view, bindingComponent);
      case R.layout.item_answerdetail_user:
        return ItemAnswerDetailUserBinding.bind(view, bindingComponent);
      case R.layout.item_bpu_answer:
        return ItemBpuAnswerBinding.bind(view, bindingComponent);
      case R.layout.item_bpu_answer_detail:
        return ItemBpuAnswerDetailBinding.bind(view, bindingComponent);
      case R.layout.item_bpu_footer:
        return ItemBpuFooterBinding.bind(view, bindingComponent);
      case R.layout.item_bpu_grid:
        return ItemBpuGridBinding.bind(view, bindingComponent);
      // item_bpu_header binds through ItemHeaderBinding, whose name lacks Bpu, while every other
      // item_bpu_* case keeps ItemBpu in its class name.
      case R.layout.item_bpu_header:
        return ItemHeaderBinding.bind(view, bindingComponent);
      case R.layout.item_bpu_hint:
        return ItemBpuHintBinding.bind(view, bindingComponent);
      case R.layout.item_bpu_main:
        return ItemBpuMainBinding.bind(view, bindingComponent);
      case R.layout.item_bpu_tag:
        return ItemBpuTagBinding.bind(view, bindingComponent);
      case R.layout.item_bpu_vendor:
        return ItemBpuVendorBinding.bind(view, bindingComponent);
      case R.layout.item_brand_bpu_list:
        return ItemBrandBpuListBinding.bind(view, bindingComponent);
      case R.layout.item_buyer_bpu_desc:
        return BuyerBpuDescBinding.bind(view, bindingComponent);
      case R.layout.item_buyer_bpu_heat:
        return BuyerBpuHeatBinding.bind(view, bindingComponent);
      case R.layout.item_buyer_bpu_info:
        return BuyerBpuInfoBinding.bind(view, bindingComponent);
      case R.layout.item_buyer_bpu_no_offer:
        return BuyerBpuNoOfferBinding.bind(view, bindingComponent);
      // The item_buyer_bpu_offer group, from offer to other_offer, maps to short names such as
      // OfferBinding and OtherHeaderBinding that drop the buyer_bpu part. The earlier buyer_bpu
      // rows use BuyerBpu names.
      case R.layout.item_buyer_bpu_offer:
        return OfferBinding.bind(view, bindingComponent);
      case R.layout.item_buyer_bpu_offer_hint:
        return OfferHintBinding.bind(view, bindingComponent);
      case R.layout.item_buyer_bpu_offer_load:
        return OfferLoadBinding.bind(view, bindingComponent);
      case R.layout.item_buyer_bpu_other_footer:
        return OtherFooterBinding.bind(view, bindingComponent);
      case R.layout.item_buyer_bpu_other_header:
        return OtherHeaderBinding.bind(view, bindingComponent);
      case R.layout.item_buyer_bpu_other_offer:
        return OtherOfferBinding.bind(view, bindingComponent);
      case R.layout.item_discover_bd:
        return ItemDiscoverBdBinding.bind(view, bindingComponent);
      case R.layout.item_discover_rmd_bd:
        return ItemDiscoverRmdBdBinding.bind(view, bindingComponent);
      case R.layout.item_discover_rmd_pd:
        return ItemDiscoverRmdPdBinding.bind(view, bindingComponent);
      case R.layout.item_discover_search:
        return ItemDiscoverSearchBinding.bind(view, bindingComponent);
      case R.layout.item_fans_follow:
        return ItemFansFollowBinding.bind(view, bindingComponent);
      // item_fans_follow keeps the Item prefix (ItemFansFollowBinding), but its header row drops
      // it (FansFollowHeaderBinding).
      case R.layout.item_fans_follow_header:
        return FansFollowHeaderBinding.bind(view, bindingComponent);
      // The goods banner, hint and rmd rows drop Item (GoodsBannerBinding and so on). The
      // super_activity, today_activity and topic rows keep it.
      case R.layout.item_goods_activity_banner:
        return GoodsActivityBannerBinding.bind(view, bindingComponent);
      case R.layout.item_goods_banner:
        return GoodsBannerBinding.bind(view, bindingComponent);
      case R.layout.item_goods_hint:
        return GoodsHintBinding.bind(view, bindingComponent);
      case R.layout.item_goods_rmd:
        return GoodsRmdBinding.bind(view, bindingComponent);
      case R.layout.item_goods_super_activity:
        return ItemGoodsSuperActivityBinding.bind(view, bindingComponent);
      case R.layout.item_goods_today_activity:
        return ItemGoodsTodayActivityBinding.bind(view, bindingComponent);
      case R.layout.item_goods_topic:
        return ItemGoodsTopicBinding.bind(view, bindingComponent);
      case R.layout.item_goods_topic_banner:
        return ItemGoodsTopicBannerBinding.bind(view, bindingComponent);
      case R.layout.item_goods_topic_item:
        return ItemGoodsTopicItemBinding.bind(view, bindingComponent);
      case R.layout.item_goods_topic_item_all:
        return ItemGoodsTopicItemAllBinding.bind(view, bindingComponent);
      case R.layout.item_homepage_self_mission:
        return ItemHomepageSelfMissionBinding.bind(view, bindingComponent);
      case R.layout.item_invite_following:
        return ItemInviteFollowingBinding.bind(view, bindingComponent);
      case R.layout.item_invite_hint:
        return ItemInviteHintBinding.bind(view, bindingComponent);
      case R.layout.item_invite_recommend:
        return ItemInviteRecommendBinding.bind(view, bindingComponent);
      case R.layout.item_member_center_privilege:
        return ItemMemberCenterPrivilegeBinding.bind(view, bindingComponent);
      case R.layout.item_member_right_mission:
        return ItemMemberRightMissionBinding.bind(view, bindingComponent);
      case R.layout.item_msg_answer:
        return ItemMsgAnswerBinding.bind(view, bindingComponent);
      case R.layout.item_msg_banner:
        return ItemMsgBannerBinding.bind(view, bindingComponent);
      case R.layout.item_msg_beg:
        return ItemMsgBegBinding.bind(view, bindingComponent);
      case R.layout.item_msg_comment:
        return ItemMsgCommentBinding.bind(view, bindingComponent);
      case R.layout.item_msg_follow:
        return ItemMsgFollowBinding.bind(view, bindingComponent);
      case R.layout.item_msg_invite:
        return ItemMsgInviteBinding.bind(view, bindingComponent);
      case R.layout.item_msg_main:
        return ItemMsgMainBinding.bind(view, bindingComponent);
      case R.layout.item_msg_offer:
        return ItemMsgOfferBinding.bind(view, bindingComponent);
      // The item_msg_say, topic, useful and want rows drop Msg (ItemSayBinding, ItemTopicBinding,
      // ItemUsefulBinding, ItemWantBinding). The item_msg_* rows above keep it.
      case R.layout.item_msg_say:
        return ItemSayBinding.bind(view, bindingComponent);
      case R.layout.item_msg_topic:
        return ItemTopicBinding.bind(view, bindingComponent);
      case R.layout.item_msg_useful:
        return ItemUsefulBinding.bind(view, bindingComponent);
      case R.layout.item_msg_want:
        return ItemWantBinding.bind(view, bindingComponent);
      case R.layout.item_offer_batch_property:
        return OfferBatchPropertyBinding.bind(view, bindingComponent);
      case R.layout.item_offer_batch_sku:
        return OfferBatchSkuBinding.bind(view, bindingComponent);
      // Offer item names vary: item_offer_dlg_pic drops Item, while item_offer_list and
      // item_offer_value_list move Item before Binding (OfferListItemBinding,
      // OfferValueListItemBinding). item_picks does the same (PicksItemBinding).
      case R.layout.item_offer_dlg_pic:
        return OfferDlgPicBinding.bind(view, bindingComponent);
      case R.layout.item_offer_list:
        return OfferListItemBinding.bind(view, bindingComponent);
      case R.layout.item_offer_value_list:
        return OfferValueListItemBinding.bind(view, bindingComponent);
      case R.layout.item_picks:
        return PicksItemBinding.bind(view, bindingComponent);
      // The two item_reply_fill_info rows bind through AnswerFillInfoPic… classes, where reply
      // becomes Answer and Item is dropped. item_reply_publish_good keeps ItemReply.
      case R.layout.item_reply_fill_info_dialog_pic:
        return AnswerFillInfoPicDialogBinding.bind(view, bindingComponent);
      case R.layout.item_reply_fill_info_pic:
        return AnswerFillInfoPicBinding.bind(view, bindingComponent);
      case R.layout.item_reply_publish_good:
        return ItemReplyPublishGoodBinding.bind(view, bindingComponent);
      // Among search result rows, only item_searchresults_bpus keeps Searchresults in its class
      // name. The others shorten it to Search (ItemSearchHintBinding,
      // ItemSearchNeedLoadMoreBinding).
      case R.layout.item_searchresults_bpus:
        return ItemSearchresultsBpusBinding.bind(view, bindingComponent);
      case R.layout.item_searchresults_hint:
        return ItemSearchHintBinding.bind(view, bindingComponent);
      case R.layout.item_searchresults_need:
        return ItemSearchNeedBinding.bind(view, bindingComponent);
      case R.layout.item_searchresults_need_loadmore:
        return ItemSearchNeedLoadMoreBinding.bind(view, bindingComponent);
      case R.layout.item_searchresults_question:
        return ItemSearchQuestionBinding.bind(view, bindingComponent);
      case R.layout.item_searchresults_tags:
        return ItemSearchTagsBinding.bind(view, bindingComponent);
      case R.layout.item_store_matching_list:
        return ItemStoreMatchingListBinding.bind(view, bindingComponent);
      case R.layout.item_store_matching_similar:
        return ItemStoreMatchingSimilarBinding.bind(view, bindingComponent);
      // Segment layouts keep the Segment prefix in their class names.
      case R.layout.segment_reply_step_fill_info:
        return SegmentReplyStepFillInfoBinding.bind(view, bindingComponent);
      case R.layout.segment_reply_step_list:
        return SegmentReplyStepListBinding.bind(view, bindingComponent);
      case R.layout.segment_reply_step_pick:
        return SegmentReplyStepPickBinding.bind(view, bindingComponent);
      case R.layout.segment_reply_step_publish:
        return SegmentReplyStepPublishBinding.bind(view, bindingComponent);
      case R.layout.segment_tag_banner_info:
        return SegmentTagBannerInfoBinding.bind(view, bindingComponent);
      case R.layout.segment_tag_detail_info:
        return SegmentTagDetailInfoBinding.bind(view, bindingComponent);
      case R.layout.segment_tag_relative_need:
        return SegmentTagRelativeNeedBinding.bind(view, bindingComponent);
      // The only widget layout binds through TagAnswerBannerBinding, which drops both the widget
      // and dlg parts of its name.
      case R.layout.widget_dlg_tag_answer_banner:
        return TagAnswerBannerBinding.bind(view, bindingComponent);
    }
    // Reached for any id without a case above, including 0 and ids of layouts that are not
    // data-bound. Returning null instead of throwing leaves the caller to decide what a missing
    // binding means.
    return null;
  }

  /**
   * Returns null whatever the arguments. A caller that passes an array of root views gets no
   * binding from this mapper and must treat null as "no match", the same as the single-view method
   * does for unknown ids.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Turns a tag of the form "layout/<layout name>_0" into its layout resource id. For example,
   * "layout/item_bpu_header_0" gives R.layout.item_bpu_header, which getDataBinder then binds with
   * ItemHeaderBinding. A null or unmatched tag gives 0, which is never a valid Android resource
   * id, so it cannot be mistaken for a real layout.
   */
  int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException in Java, so this check must come
    // before the switch. It makes a missing tag give the same 0 as an unknown one.
    if (tag == null) {
      return 0;
    }
    // Java matches String cases by hashCode and then equals, so case order does not change
    // results, and these cases are not sorted. Matching is exact and case-sensitive:
    // "layout/activity_offer_1", "activity_offer_0" or "Layout/activity_offer_0" all fall through
    // to 0. Java rejects duplicate string labels at compile time, so each tag maps to one id.
    switch(tag) {
      // Each tag is the layout file name wrapped in "layout/" and "_0". A layout added to
      // getDataBinder needs its tag added here too; otherwise views carrying that tag resolve to 0
      // and then to a null binding.
      case "layout/activity_offer_0":
        return R.layout.activity_offer;
      case "layout/activity_fans_following_0":
        return R.layout.activity_fans_following;
      case "layout/fragment_easycomment_0":
        return R.layout.fragment_easycomment;
      case "layout/item_answerdetail_user_0":
        return R.layout.item_answerdetail_user;
      case "layout/item_bpu_header_0":
        return R.layout.item_bpu_header;
      case "layout/activity_global_offer_0":
        return R.layout.activity_global_offer;
      case "layout/item_goods_topic_0":
        return R.layout.item_goods_topic;
      case "layout/item_goods_super_activity_0":
        return R.layout.item_goods_super_activity;
      case "layout/item_goods_hint_0":
        return R.layout.item_goods_hint;
      case "layout/item_answerdetail_comment_0":
        return R.layout.item_answerdetail_comment;
      case "layout/segment_reply_step_list_0":
        return R.layout.segment_reply_step_list;
      case "layout/fragment_picks_0":
        return R.layout.fragment_picks;
      case "layout/item_member_center_privilege_0":
        return R.layout.item_member_center_privilege;
      case "layout/segment_reply_step_pick_0":
        return R.layout.segment_reply_step_pick;
      case "layout/widget_dlg_tag_answer_banner_0":
        return R.layout.widget_dlg_tag_answer_banner;
      case "layout/item_msg_follow_0":
        return R.layout.item_msg_follow;
      case "layout/item_msg_comment_0":
        return R.layout.item_msg_comment;
      case "layout/item_msg_main_0":
        return R.layout.item_msg_main;
      case "layout/item_bpu_answer_detail_0":
        return R.layout.item_bpu_answer_detail;
      case "layout/activity_bpu_0":
        return R.layout.activity_bpu;
      case "layout/item_goods_banner_0":
        return R.layout.item_goods_banner;
      case "layout/item_msg_beg_0":
        return R.layout.item_msg_beg;
      case "layout/item_buyer_bpu_other_header_0":
        return R.layout.item_buyer_bpu_other_header;
      // "layout/item_msg_say_0" resolves to R.layout.item_msg_say, which getDataBinder binds with
      // ItemSayBinding. Tags always follow the layout name, never the binding class name.
      case "layout/item_msg_say_0":
        return R.layout.item_msg_say;
      case "layout/item_goods_topic_banner_0":
        return R.layout.item_goods_topic_banner;
      case "layout/item_goods_topic_item_all_0":
        return R.layout.item_goods_topic_item_all;
      case "layout/item_msg_invite_0":
        return R.layout.item_msg_invite;
      case "layout/activity_member_specialty_0":
        return R.layout.activity_member_specialty;
      case "layout/item_msg_want_0":
        return R.layout.item_msg_want;
      case "layout/activity_setting_0":
        return R.layout.activity_setting;
      case "layout/item_invite_recommend_0":
        return R.layout.item_invite_recommend;
      case "layout/item_answer_tag_relative_0":
        return R.layout.item_answer_tag_relative;
      case "layout/item_bpu_answer_0":
        return R.layout.item_bpu_answer;
      case "layout/item_answerdetail_rmd_hint_0":
        return R.layout.item_answerdetail_rmd_hint;
      case "layout/item_answerdetail_tag_0":
        return R.layout.item_answerdetail_tag;
      case "layout/item_invite_following_0":
        return R.layout.item_invite_following;
      case "layout/item_fans_follow_header_0":
        return R.layout.item_fans_follow_header;
      case "layout/segment_tag_relative_need_0":
        return R.layout.segment_tag_relative_need;
      case "layout/item_answer_need_relative_0":
        return R.layout.item_answer_need_relative;
      case "layout/segment_tag_detail_info_0":
        return R.layout.segment_tag_detail_info;
      case "layout/item_answer_tag_0":
        return R.layout.item_answer_tag;
      case "layout/item_answerdetail_auction_0":
        return R.layout.item_answerdetail_auction;
      case "layout/activity_i_need_0":
        return R.layout.activity_i_need;
      case "layout/item_brand_bpu_list_0":
        return R.layout.item_brand_bpu_list;
      case "layout/segment_tag_banner_info_0":
        return R.layout.segment_tag_banner_info;
      case "layout/item_reply_publish_good_0":
        return R.layout.item_reply_publish_good;
      case "layout/activity_offer_batch_0":
        return R.layout.activity_offer_batch;
      case "layout/item_buyer_bpu_no_offer_0":
        return R.layout.item_buyer_bpu_no_offer;
      case "layout/item_invite_hint_0":
        return R.layout.item_invite_hint;
      case "layout/item_offer_value_list_0":
        return R.layout.item_offer_value_list;
      case "layout/activity_member_center_0":
        return R.layout.activity_member_center;
      case "layout/item_offer_batch_property_0":
        return R.layout.item_offer_batch_property;
      case "layout/activity_setting_msg_0":
        return R.layout.activity_setting_msg;
      case "layout/item_discover_bd_0":
        return R.layout.item_discover_bd;
      case "layout/activity_bonus_0":
        return R.layout.activity_bonus;
      case "layout/item_bpu_footer_0":
        return R.layout.item_bpu_footer;
      case "layout/activity_about_need_0":
        return R.layout.activity_about_need;
      case "layout/fragment_bpu_offer_0":
        return R.layout.fragment_bpu_offer;
      case "layout/item_picks_0":
        return R.layout.item_picks;
      case "layout/item_answerdetail_likers_0":
        return R.layout.item_answerdetail_likers;
      case "layout/item_bpu_tag_0":
        return R.layout.item_bpu_tag;
      case "layout/fragment_ta_wants_0":
        return R.layout.fragment_ta_wants;
      case "layout/activity_buyer_bpu_0":
        return R.layout.activity_buyer_bpu;
      case "layout/activity_offer_list_0":
        return R.layout.activity_offer_list;
      case "layout/item_searchresults_question_0":
        return R.layout.item_searchresults_question;
      case "layout/activity_setting_info_0":
        return R.layout.activity_setting_info;
      case "layout/item_buyer_bpu_other_footer_0":
        return R.layout.item_buyer_bpu_other_footer;
      case "layout/item_buyer_bpu_other_offer_0":
        return R.layout.item_buyer_bpu_other_offer;
      case "layout/item_bpu_grid_0":
        return R.layout.item_bpu_grid;
      case "layout/activity_base_editor_0":
        return R.layout.activity_base_editor;
      case "layout/item_bpu_hint_0":
        return R.layout.item_bpu_hint;
      case "layout/activity_search_0":
        return R.layout.activity_search;
      case "layout/item_buyer_bpu_desc_0":
        return R.layout.item_buyer_bpu_desc;
      case "layout/item_buyer_bpu_offer_0":
        return R.layout.item_buyer_bpu_offer;
      case "layout/item_goods_activity_banner_0":
        return R.layout.item_goods_activity_banner;
      case "layout/item_discover_search_0":
        return R.layout.item_discover_search;
      case "layout/item_buyer_bpu_heat_0":
        return R.layout.item_buyer_bpu_heat;
      case "layout/item_bpu_main_0":
        return R.layout.item_bpu_main;
      case "layout/item_buyer_bpu_info_0":
        return R.layout.item_buyer_bpu_info;
      case "layout/item_msg_banner_0":
        return R.layout.item_msg_banner;
      case "layout/fragment_homepage_self_0":
        return R.layout.fragment_homepage_self;
      case "layout/segment_reply_step_fill_info_0":
        return R.layout.segment_reply_step_fill_info;
      case "layout/item_fans_follow_0":
        return R.layout.item_fans_follow;
      case "layout/item_goods_topic_item_0":
        return R.layout.item_goods_topic_item;
      case "layout/item_offer_list_0":
        return R.layout.item_offer_list;
      case "layout/item_reply_fill_info_pic_0":
        return R.layout.item_reply_fill_info_pic;
      case "layout/activity_member_right_0":
        return R.layout.activity_member_right;
      case "layout/item_goods_today_activity_0":
        return R.layout.item_goods_today_activity;
      case "layout/activity_i_rmd_0":
        return R.layout.activity_i_rmd;
      // "layout/activity_answer_detail_0" resolves to R.layout.activity_answer_detail, and
      // getDataBinder binds that id through AnswerDetailBinding.
      case "layout/activity_answer_detail_0":
        return R.layout.activity_answer_detail;
      case "layout/segment_reply_step_publish_0":
        return R.layout.segment_reply_step_publish;
      case "layout/item_msg_offer_0":
        return R.layout.item_msg_offer;
      case "layout/item_offer_dlg_pic_0":
        return R.layout.item_offer_dlg_pic;
      case "layout/item_reply_fill_info_dialog_pic_0":
        return R.layout.item_reply_fill_info_dialog_pic;
      // The tag keeps the layout's exact spelling "loadmore", so
      // "layout/item_searchresults_need_load_more_0" would not match and would return 0.
      case "layout/item_searchresults_need_loadmore_0":
        return R.layout.item_searchresults_need_loadmore;
      case "layout/item_store_matching_list_0":
        return R.layout.item_store_matching_list;
      case "layout/activity_tag_detail_0":
        return R.layout.activity_tag_detail;
      case "layout/item_discover_rmd_bd_0":
        return R.layout.item_discover_rmd_bd;
      case "layout/item_discover_rmd_pd_0":
        return R.layout.item_discover_rmd_pd;
      case "layout/item_bpu_vendor_0":
        return R.layout.item_bpu_vendor;
      case "layout/activity_brand_list_0":
        return R.layout.activity_brand_list;
      case "layout/item_buyer_bpu_offer_hint_0":
        return R.layout.item_buyer_bpu_offer_hint;
      case "layout/item_searchresults_bpus_0":
        return R.layout.item_searchresults_bpus;
      case "layout/item_buyer_bpu_offer_load_0":
        return R.layout.item_buyer_bpu_offer_load;
      case "layout/item_homepage_self_mission_0":
        return R.layout.item_homepage_self_mission;
      case "layout/item_msg_topic_0":
        return R.layout.item_msg_topic;
      case "layout/item_searchresults_hint_0":
        return R.layout.item_searchresults_hint;
      case "layout/item_answerdetail_come_0":
        return R.layout.item_answerdetail_come;
      case "layout/item_msg_answer_0":
        return R.layout.item_msg_answer;
      case "layout/item_goods_rmd_0":
        return R.layout.item_goods_rmd;
      case "layout/item_member_right_mission_0":
        return R.layout.item_member_right_mission;
      case "layout/item_searchresults_need_0":
        return R.layout.item_searchresults_need;
      case "layout/item_store_matching_similar_0":
        return R.layout.item_store_matching_similar;
      case "layout/item_msg_useful_0":
        return R.layout.item_msg_useful;
      case "layout/activity_encode_public_wechat_0":
        return R.layout.activity_encode_public_wechat;
      case "layout/item_answerdetail_comment_hint_0":
        return R.layout.item_answerdetail_comment_hint;
      case "layout/item_searchresults_tags_0":
        return R.layout.item_searchresults_tags;
      case "layout/item_offer_batch_sku_0":
        return R.layout.item_offer_batch_sku;
      case "layout/item_answerdetail_comment_load_0":
        return R.layout.item_answerdetail_comment_load;
    }
    // Reached for any non-null tag with no case, such as "layout/activity_offer_1". The 0 returned
    // here makes getDataBinder return null if the caller passes it on.
    return 0;
  }

  /**
   * Uses variableId directly as an index into sKeys. For example, id 0 gives "_all", id 9 gives
   * "data", id 13 gives "item" and id 17 gives "version".
   */
  String getVariableName(int variableId) {
    // sKeys holds 18 names, so valid ids are 0 to 17. The bounds check makes -1 or 18 return null
    // instead of throwing ArrayIndexOutOfBoundsException, matching the null used for misses
    // elsewhere in this class.
    return variableId >= 0 && variableId < InnerVariableInfoLookUp.sKeys.length
        ? InnerVariableInfoLookUp.sKeys[variableId] : null;
  }

  /**
   * Java initializes a nested class's static fields on first use, so the name table is built on
   * the first getVariableName call rather than when DataBinderMapperImpl loads. New names must go
   * at the index that matches their variable id, because the position in the array is the id.
   */
  private static class InnerVariableInfoLookUp {
    // Binding variable names, indexed by variable id
    static String[] sKeys = {"_all", "action", "base", "basic", "candidate", "cantbuy", "cnt", "comment",
        "currVersion", "data", "followCount", "followed", "isVersionTipVisible", "item", "like",
        "newestVersion", "show", "version"};
  }
}
