/*
 * Shows the logged-in user's message list through data binding over an injected MsgViewModel.
 * onCreate sets up the toolbar and the recycler view, with an adapter over the view model's list.
 * It also adds a negative drag that calls loadMore and a pull-to-refresh that calls refresh. It
 * then either asks for a login or runs the loader with the current user id. MsgLoginReceiver,
 * registered here and unregistered in onDestroy, reruns the loader after a login or closes the
 * page.
 */
package com.taobao.android.need.msg.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.taobao.android.need.R;
import com.taobao.android.need.databinding.ActivityMsgListBinding;
import com.taobao.android.need.databinding.MsgItemBinding;
import com.taobao.android.need.inject.Injector;
import com.taobao.android.need.basic.component.LinearListLayoutManager;
import com.taobao.android.need.basic.utils.NumberParser;
import com.taobao.android.need.msg.viewmodel.MsgViewModel;
import com.taobao.android.need.msg.viewmodel.item.MsgItemModel;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.uikit.feature.features.DragToRefreshFeature;
import com.taobao.uikit.feature.view.TRecyclerView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MsgListActivity extends AppCompatActivity {
    /**
     * Fetched from the injector when the activity object is built, before onCreate;
     * MsgLoginReceiver reaches the loader through this field.
     */
    MsgViewModel viewModel = Injector.INJECTOR_MSG.getInstance(MsgViewModel.class);
    ActivityMsgListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_msg_list);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearListLayoutManager(this));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.setViewModel(viewModel);
        // The adapter starts on the list the view model holds now; the msgLst binding adapter
        // swaps in any later list.
        binding.recyclerView.setAdapter(new MsgListAdapter(viewModel.msgList().get()));
        viewModel.loader.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                });
        // init drag feature
        DragToRefreshFeature dragFeature = new DragToRefreshFeature(binding.recyclerView.getContext(),
                binding.recyclerView.getOrientation());
        // Only negative drag is enabled, and its listener below calls loadMore.
        dragFeature.enablePositiveDrag(false);
        dragFeature.enableNegativeDrag(true);
        dragFeature.setNegativeDragAuto(true);
        binding.recyclerView.addFeature(dragFeature);
        dragFeature.setOnDragToRefreshListener(new DragToRefreshFeature.OnDragRefreshListener() {
            @Override
            public void onPositiveDragRefresh() {
                // Positive drag is disabled above; if it fires anyway, it is only marked complete.
                dragFeature.refreshComplete();
            }

            @Override
            public void onNegativeDragRefresh() {
                viewModel.loadMore();
            }

            @Override
            public boolean needDragToRefresh(DRAG_DIRECTION directionDrag) {
                return true;
            }
        });

        viewModel.refreshEvents.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // true sets the END state; false sets WAITING_LOAD_MORE so another load can
                    // start.
                    dragFeature.setNegativeDragState(aBoolean ? DragToRefreshFeature.DRAG_STATE.END :
                            DragToRefreshFeature.DRAG_STATE.WAITING_LOAD_MORE);
                });

        //popup refresh
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.refresh());
        // Registered before the login call below, so the receiver is in place to see its result.
        LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver);
        // Without a valid session, the loader is not run here; MsgLoginReceiver runs it after a
        // successful login.
        if(!Login.checkSessionValid()) {
            Login.login(true);
        } else {
            viewModel.loader.exec(NumberParser.parseLong(Login.getUserId()));
        }
    }

    @Override
    protected void onDestroy() {
        LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver);
        super.onDestroy();
    }

    @BindingAdapter("bind:msgLst")
    public static void setMsgLst(TRecyclerView tRecyclerView, ObservableList<MsgItemModel> list) {
        if (list != null) {
            // The raw adapter is taken to be the MsgListAdapter set in onCreate. A null list is
            // ignored and the old items stay.
            MsgListAdapter msgListAdapter = (MsgListAdapter) tRecyclerView.getRawAdapter();
            msgListAdapter.setItems(list);
        }
    }

    /**
     * Field initializers run before onCreate, so the receiver exists when onCreate registers it.
     */
    private BroadcastReceiver loginReceiver = new MsgLoginReceiver(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, MsgListActivity.class));
    }

    public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.MsgViewHolder> {
        ObservableList<MsgItemModel> items;

        private Subscription subscription;

        public MsgListAdapter() {
        }

        public MsgListAdapter(ObservableList<MsgItemModel> items) {
            setItems(items);
        }

        /**
         * Replaces the list and redraws every row. The item subscription is moved to the new
         * list.
         */
        public void setItems(ObservableList<MsgItemModel> items) {
            this.items = items;
            notifyDataSetChanged();
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // A null list leaves the adapter with zero rows and no subscription.
            if (this.items != null) {
                subscription = MsgItemBinder.bind(this, this.items);
            }
        }

        @Override
        public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MsgItemBinding msgListItemBinding = DataBindingUtil.inflate(LayoutInflater.from
                    (parent.getContext()), R.layout.msg_item, parent, false);
            MsgViewHolder holder = new MsgViewHolder(msgListItemBinding.getRoot());
            holder.itemView.setOnClickListener(v -> {
                // The view model is read from the binding at click time, so it is the one bindItem
                // set for the row now shown.
                MsgItemViewModel ivm = ((MsgListActivity.MsgListAdapter.MsgViewHolder)holder).binding.getViewModel();
                // An empty scheme gives no uri, so the click falls through to the isCService
                // check.
                Uri uri = TextUtils.isEmpty(ivm.actionScheme.get()) ? null : Uri.parse(ivm.actionScheme.get());
                // Links with the tbneed scheme open through Nav. When the session is invalid,
                // login is requested first, but navigation goes ahead straight after that call.
                if (uri != null && "tbneed".equals(uri.getScheme())) {
                    if (!Login.checkSessionValid()) {
                        Login.login(true);
                    }
                    Nav.from(MsgListActivity.this).withExtras(new Bundle()).toUri(uri);
                } else if (ivm.isCService.get() && ivm.bCSCard.get()) {
                    Nav.from(MsgListActivity.this).withExtras(new Bundle( )).toUri(ivm.cServiceScheme.get());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(MsgViewHolder holder, int position) {
            MsgItemModel item = items.get(position);

            // A null item leaves the holder showing whatever it was last bound to.
            if (item != null) {
                holder.bindItem(item);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class MsgViewHolder extends RecyclerView.ViewHolder {
            private MsgItemBinding binding;

            public MsgViewHolder(View view) {
                super(view);
                // The binding was made by DataBindingUtil.inflate in onCreateViewHolder, which is
                // why getBinding finds it on the root view.
                binding = (MsgItemBinding) DataBindingUtil.getBinding(view);
            }

            public void bindItem(MsgItemModel item) {
                // A new item view model is built from the item on every bind.
                binding.setViewModel(MsgItemViewModel.create(item));
                binding.setModel(item);
            }
        }
    }
}
