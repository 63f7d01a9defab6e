/*
 * Drives the home tab: a pull-to-refresh list of tasks whose header holds a banner carousel or a
 * two-column recommend grid, a horizontal icon row and a rotating notice strip. initView builds
 * the header and its listeners, then loadData and the refresh listener call loadIndexData. On page
 * 0, loadIndexData fills the recommend grid and the task list and then calls loadBanners.
 * loadBanners shows the carousel only while the recommend grid is empty, so that order decides
 * which of the two appears. pageIndex is shared by the listeners and the response handlers, and it
 * is stepped back when a load-more fails.
 */
package com.velmevia.youmi.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.activity.InviteActivity;
import com.velmevia.youmi.activity.IssueTaskActivity;
import com.velmevia.youmi.activity.LoginActivity;
import com.velmevia.youmi.activity.MainActivity;
import com.velmevia.youmi.activity.OtherTaskActivity;
import com.velmevia.youmi.activity.SearchRenWuLisActivity;
import com.velmevia.youmi.activity.TaskDetailActivity;
import com.velmevia.youmi.activity.VideoPlayActivity;
import com.velmevia.youmi.adapter.HomeGameAdapter;
import com.velmevia.youmi.adapter.HomeListAdapter;
import com.velmevia.youmi.adapter.LoopAdapter;
import com.velmevia.youmi.adapter.RecommendListAdapter;
import com.velmevia.youmi.base.BaseLazyFragment;
import com.velmevia.youmi.bean.GetBannerBean;
import com.velmevia.youmi.bean.IndexDataBean;
import com.velmevia.youmi.utils.DensityUtils;
import com.velmevia.youmi.utils.DeviceUtils;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicsFooter;
import com.velmevia.youmi.view.ClassicsHeader;
import com.velmevia.youmi.view.decoration.GridItemDecoration;
import com.velmevia.youmi.view.decoration.divider.PaintDivider;

import app.notice.NoticeAdapter;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends BaseLazyFragment {
    /**
     * Rows requested per page; a response with fewer task rows than this ends paging.
     */
    public static final int PAGE_SIZE = 50;
    @BindView(R.id.classics_header)
    public ClassicsHeader classicsHeader;
    @BindView(R.id.home_view)
    public View home_view;
    @BindView(R.id.et_search)
    public TextView etSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.img_edit)
    public ImageView imgEdit;
    @BindView(R.id.home_title_ll)
    public LinearLayout homeTitleLl;
    public Unbinder unbinder;
    /**
     * Header views copied out of viewHolder by initHeaderView; they are null until it runs.
     */
    public View headerGameLine;
    public RecyclerView rvRecommend;
    public AdapterViewFlipper gonggaoFlipper;
    public TextView tvMore;
    public TextView tvMoreTitle;
    public RelativeLayout noticeRl;
    public ViewHolder viewHolder;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_homelist)
    public RecyclerView rvHomelist;
    public HomeListAdapter homeListAdapter;
    public GridLayoutManager gridLayoutManager;
    public RecommendListAdapter recommendListAdapter;
    public NoticeAdapter gonggaoAdapter;
    public HomeGameAdapter homeGameAdapter;
    @BindView(R.id.classics_footer)
    public ClassicsFooter classics_footer;


    /**
     * Height in pixels given to home_view, derived from the measured recommend grid.
     */
    public int headHeight;
    /**
     * Zero-based page sent as pageindex; 0 means a refresh and anything higher a load-more, and
     * the response handlers branch on it.
     */
    public int pageIndex = 0;
    /**
     * Footer label shown once paging ends; the footer click handler compares the footer text
     * against it, and shielded mode replaces it.
     */
    public String moreText = "查看更多悬赏";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields of the fragment to the view the base class returns; the
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment no longer holds the destroyed view hierarchy.
        unbinder.unbind();
    }

    private void loadBanners() {
        // Sends the user id, device identifiers and the OS release and model with the banner
        // request.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("device_id", DeviceUtils.getDeviceId(mContext));
        params.put("imei", DeviceUtils.getImei(mContext));
        params.put("oaid", DeviceUtils.getOaid(mContext));
        params.put("build_version", Build.VERSION.RELEASE);
        params.put("build_model", Build.MODEL);
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "banner", "banner", params, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String response) {
                try {
                    GetBannerBean getBannerBean = new Gson().fromJson(response, GetBannerBean.class);
                    // Code "0" marks success and any other code is ignored without a message; a
                    // malformed response, or one missing fields, ends in the catch.
                    if (getBannerBean.getCode().equals("0")) {
                        // The carousel replaces the grid only when the recommend grid has nothing,
                        // e.g. after loadIndexData got no advert rows; with rows present the
                        // banner list is skipped entirely.
                        if (recommendListAdapter == null || recommendListAdapter.getList().size() == 0) {
                            if (getBannerBean.getData().getBanner() != null && getBannerBean.getData().getBanner().size() > 0) {
                                // Carousel mode hides the recommend grid and its backing
                                // home_view.
                                rvRecommend.setVisibility(View.GONE);
                                rollPagerView.setVisibility(View.VISIBLE);
                                home_view.setVisibility(View.GONE);


                                // Removes the side margins of the notice row, undoing the x10
                                // margins that loadIndexData sets for grid mode.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noticeRl.getLayoutParams();
                                layoutParams.leftMargin = 0;
                                layoutParams.rightMargin = 0;
                                noticeRl.setLayoutParams(layoutParams);

                                // Indicator dots use the selected and normal shapes, sized from
                                // the x7 dimension converted by DensityUtils.
                                rollPagerView.setHintView(new IconHintView(context, R.drawable.shape_selected, R.drawable.shape_noraml, DensityUtils.dp2px(context, context.getResources().getDimension(R.dimen.x7))));
                                // Pages advance every 3000 ms.
                                rollPagerView.setPlayDelay(3000);
                                // Collects only the picture of each banner, in response order, for
                                // LoopAdapter.
                                ArrayList imgUrls = new ArrayList();
                                for (int i = 0; i < getBannerBean.getData().getBanner().size(); i++) {
                                    imgUrls.add(getBannerBean.getData().getBanner().get(i).getPic());
                                }
                                rollPagerView.setAdapter(new LoopAdapter(rollPagerView, imgUrls));
                            } else {
                                rollPagerView.setVisibility(View.GONE);
                            }
                        }
                        // The icon row and its separator line are shown only when icons arrive;
                        // otherwise the adapter is emptied and the line hidden.
                        if (getBannerBean.getData().getBannericon() != null && getBannerBean.getData().getBannericon().size() > 0) {
                            headerGameLine.setVisibility(View.VISIBLE);
                            homeGameAdapter.setNewData(getBannerBean.getData().getBannericon());
                        } else {
                            headerGameLine.setVisibility(View.GONE);
                            homeGameAdapter.setNewData(null);
                        }
                        // Notices are handed to NoticeAdapter as received, with no check here.
                        gonggaoAdapter.setNotices(getBannerBean.getData().getGonggao());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Banner failures only show a toast; the header stays as it was.
                EasyToast.showShort(mContext, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }


    private void loadIndexData() {
        HashMap<String, String> params = new HashMap<>(1);
        // Requests page pageIndex with PAGE_SIZE rows; tuijian is sent as 1 on every page.
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(PAGE_SIZE));
        params.put("tuijian", "1");
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "index2data", "index2data", params, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String response) {
                try {
                    // Stops the matching spinner before parsing, so it ends even when the code is
                    // not "0".
                    if (pageIndex == 0) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                    IndexDataBean indexDataBean = new Gson().fromJson(response, IndexDataBean.class);
                    if ("0".equals(String.valueOf(indexDataBean.getCode()))) {
                        // size counts the task rows as returned, before any row is moved to the
                        // recommend grid below; it drives both the append and the end-of-paging
                        // check.
                        int size = 0;
                        if (indexDataBean.getData() != null && indexDataBean.getData().getRenwu() != null) {
                            size = indexDataBean.getData().getRenwu().size();
                        }
                        if (pageIndex == 0) {
                            if (indexDataBean.getData().getAdvert() != null && indexDataBean.getData().getAdvert().size() > 0) {
                                rollPagerView.setVisibility(View.GONE);
                                rvRecommend.setVisibility(View.VISIBLE);
                                home_view.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noticeRl.getLayoutParams();
                                // Grid mode indents the notice row by x10 on each side, the
                                // reverse of carousel mode in loadBanners.
                                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.x10);
                                layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.x10);
                                noticeRl.setLayoutParams(layoutParams);
                                //推荐数量为奇数时，从任务列表取第一个补齐
                                if (size > 0 && indexDataBean.getData().getAdvert().size() % 2 == 1) {
                                    // Worked example: 3 advert rows and 10 task rows become 4 and
                                    // 9, so the two-column grid has no gap while size stays 10.
                                    // With size 0 nothing is moved and the grid keeps its odd
                                    // count.
                                    indexDataBean.getData().getAdvert().add(indexDataBean.getData().getRenwu().get(0));
                                    indexDataBean.getData().getRenwu().remove(0);
                                }
                                recommendListAdapter.setList(indexDataBean.getData().getAdvert());
                                //必须要post到view中
                                rvRecommend.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The grid's measured height is known only after layout,
                                        // which the post waits for; home_view then spans the grid
                                        // plus 30 dp, e.g. a 400 px grid at density 2 gives 460
                                        // px.
                                        headHeight = rvRecommend.getMeasuredHeight() + DensityUtils.dp2px(context, 30);
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) home_view.getLayoutParams();
                                        layoutParams.height = headHeight;
                                        home_view.setLayoutParams(layoutParams);
                                    }
                                });
                            } else {
                                // Without advert rows the grid is emptied, which lets the
                                // following loadBanners show the carousel instead.
                                recommendListAdapter.getList().clear();
                                recommendListAdapter.notifyDataSetChanged();
                            }
                            // A refresh replaces the whole task list before the banners are
                            // requested.
                            homeListAdapter.setNewData(indexDataBean.getData().getRenwu());
                            // Called only after the grid has been filled or cleared, since
                            // loadBanners reads its size.
                            loadBanners();
                        } else {
                            if (size > 0) {
                                // Later pages append; an empty page adds nothing.
                                homeListAdapter.addData(indexDataBean.getData().getRenwu());
                            }
                        }
                        // Example: a page with 37 rows (37 < 50) turns off load-more and puts
                        // moreText in the footer, which the footer click handler then takes as its
                        // cue to switch tabs. A full page of 50 leaves paging open.
                        if (size < PAGE_SIZE) {
                            refreshLayout.setNoMoreData(true);
                            TextView footText = classics_footer.findViewById(R.id.srl_classics_title);
                            footText.setText(moreText);
                        }
                    } else {
                        // Non-zero codes show the server message and leave the list and pageIndex
                        // unchanged.
                        EasyToast.showShort(mContext, indexDataBean.getMsg());
                    }
                } catch (Exception e) {
                    // refreshLayout is null after onDestroyView unbinds, so it is checked before
                    // the spinner is ended again.
                    if (refreshLayout != null) {
                        if (pageIndex == 0) {
                            refreshLayout.finishRefresh(true);
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }
                    // The page that failed is asked for again by the next load-more.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    e.printStackTrace();

                }

            }

            @Override
            public void onError(VolleyError error) {
                // Same recovery as a parse failure: the spinner is ended and a failed load-more
                // gives back its page number, while a failed refresh keeps pageIndex at 0.
                if (refreshLayout != null) {
                    if (pageIndex == 0) {
                        refreshLayout.finishRefresh(true);
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                }
                if (pageIndex > 0) {
                    pageIndex--;
                }
                EasyToast.showShort(mContext, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // mContext is the host activity, set here before any request or listener uses it.
        mContext = getActivity();
        return inflater.inflate(R.layout.home_fragment_layout, container, false);
    }


    public Context mContext;
    public RollPagerView rollPagerView;
    public RecyclerView headerGameRv;

    private void initHeaderView() {
        // Inflated with the list's parent for layout parameters but not attached; the adapter adds
        // it as the list header later.
        View headerView = LayoutInflater.from(context).inflate(R.layout.home_head_layout, ((ViewGroup) rvHomelist.getParent()), false);
        viewHolder = new ViewHolder(headerView);
        // Copies the holder's views into fragment fields so the response handlers can reach them
        // without the holder.
        rollPagerView = viewHolder.RollPagerView;
        rvRecommend = viewHolder.rvRecommend;
        headerGameRv = viewHolder.header_game_rv;
        headerGameLine = viewHolder.header_game_line;
        gonggaoFlipper = viewHolder.tvGonggao;
        tvMore = viewHolder.tvMore;
        tvMoreTitle = viewHolder.tvMoreTitle;
        noticeRl = viewHolder.notice_rl;
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerGameRv.setLayoutManager(manager);
        homeGameAdapter = new HomeGameAdapter();
        headerGameRv.setAdapter(homeGameAdapter);
        // Icon taps dispatch on the column type: 1 opens the detail as a web page, 2 a task list
        // of that type, 3 the invite screen, and 4 plays the detail as a video if it is non-empty;
        // other types do nothing. Types 1 and 3 send a logged-out user to login instead.
        homeGameAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetBannerBean.DataBean.Column column = (GetBannerBean.DataBean.Column) adapter.getData().get(position);
            switch (column.getType()) {
                case 1:
                    if (!App.instance.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        startActivity(new Intent(mContext, H5Activity.class)
                                .putExtra("url", column.getDetail())
                                .putExtra("title", column.getName()));
                    }
                    break;
                case 2:
                    startActivity(new Intent(mContext, OtherTaskActivity.class)
                            .putExtra("type", column.getDetail())
                            .putExtra("name", column.getName()));
                    break;
                case 3:
                    if (!App.instance.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(mContext, InviteActivity.class));
                    break;
                case 4:
                    if (!TextUtils.isEmpty(column.getDetail())) {
                        startActivity(new Intent(mContext, VideoPlayActivity.class)
                                .putExtra("video_path", column.getDetail()));
                    }
                    break;
                default:
                    break;

            }
        });
        // Incoming notices slide up from 25 dp below while fading in, over 1000 ms.
        ObjectAnimator inAnimator = ObjectAnimator.ofPropertyValuesHolder("in",
                PropertyValuesHolder.ofFloat("translationY", ScreenUtils.dip2px(context, 25), 0.0F),
                PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F)).setDuration(1000);
        inAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        gonggaoFlipper.setInAnimation(inAnimator);
        // Outgoing notices slide 25 dp up while fading out, so the two animations form one upward
        // roll.
        ObjectAnimator outAnimator = ObjectAnimator.ofPropertyValuesHolder("out",
                PropertyValuesHolder.ofFloat("translationY", 0.0F, -ScreenUtils.dip2px(context, 25)),
                PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F)).setDuration(1000);
        outAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        gonggaoFlipper.setOutAnimation(outAnimator);
        gonggaoAdapter = new NoticeAdapter(context);
        gonggaoFlipper.setAdapter(gonggaoAdapter);
        gridLayoutManager = new GridLayoutManager(context, 2);
        rvRecommend.setLayoutManager(gridLayoutManager);

        // Adds the dashed divider only when no decoration is present, so repeated setup does not
        // stack decorations.
        if (rvRecommend.getItemDecorationCount() == 0) {
            Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Dividers are 1 px dashed strokes, 6 px drawn then 6 px skipped, in a partly
            // transparent colour.
            dividerPaint.setColor(Color.parseColor("#55616161"));
            dividerPaint.setStyle(Paint.Style.STROKE); //画线模式
            dividerPaint.setAntiAlias(true);
            dividerPaint.setStrokeWidth(1.0f);
            float[] intervals = new float[]{6.0f, 6.0f};//设置虚线段长度
            PathEffect dashPathEffect = new DashPathEffect(intervals, 0.0f);
            dividerPaint.setPathEffect(dashPathEffect);
            GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext).drawInsideEachOfItem(true)
                    .columnDivider(new PaintDivider(dividerPaint)).rowDivider(new PaintDivider(dividerPaint)).build();
            rvRecommend.addItemDecoration(gridItemDecoration);
        }
        // The grid sits inside the outer list's header, so it does not scroll on its own and moves
        // with the header.
        rvRecommend.setNestedScrollingEnabled(false);
        rvRecommend.setHasFixedSize(true);
        rvRecommend.setFocusable(false);
        recommendListAdapter = new RecommendListAdapter(mContext);
        rvRecommend.setAdapter(recommendListAdapter);
        //底部显示“查看更多”时，点击切换到主页第二个标签
        classics_footer.setOnClickListener(v -> {
            try {
                TextView footText = classics_footer.findViewById(R.id.srl_classics_title);
                if (footText.getText().equals(moreText)) {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.selectTab(1);
                }
            } catch (Exception e) {
            }
        });
        // Shielded mode lays tasks out in one column; otherwise two per row.
        if (App.instance.isShielded()) {
            rvHomelist.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            rvHomelist.setLayoutManager(new GridLayoutManager(mContext, 2));
        }
        homeListAdapter = new HomeListAdapter();
        // The header becomes the first item of the task list, so it scrolls away with the tasks.
        homeListAdapter.addHeaderView(headerView);
        rvHomelist.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps outside the data range are ignored.
            if (homeListAdapter.getData().size() != 0 && position < homeListAdapter.getData().size()) {
                // Channel types 1 and 2 open the task's link in H5Activity with its type, title,
                // icon and id; all other tasks open TaskDetailActivity by id.
                if (homeListAdapter.getData().get(position).getChanneltype() == 1 || homeListAdapter.getData().get(position).getChanneltype() == 2) {
                    startActivity(new Intent(mContext, H5Activity.class)
                            .putExtra("type", homeListAdapter.getData().get(position).getChanneltype())
                            .putExtra("title", homeListAdapter.getData().get(position).getTitle())
                            .putExtra("url", homeListAdapter.getData().get(position).getHref())
                            .putExtra("icon", homeListAdapter.getData().get(position).getHeadpic())
                            .putExtra("taskid", homeListAdapter.getData().get(position).getId()));

                } else {
                    startActivity(new Intent(mContext, TaskDetailActivity.class)
                            .putExtra("id", homeListAdapter.getData().get(position).getId()));
                }

            }

        });

        // Zero durations and no change animation make setNewData and addData redraw the list at
        // once, without fades.
        rvHomelist.getItemAnimator().setAddDuration(0L);
        rvHomelist.getItemAnimator().setChangeDuration(0L);
        rvHomelist.getItemAnimator().setMoveDuration(0L);
        rvHomelist.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) rvHomelist.getItemAnimator()).setSupportsChangeAnimations(false);
        // Shielded mode hides the notice row and the post button and relabels the more link; the
        // new moreText is in place before any page can end paging.
        if (App.instance.isShielded()) {
            noticeRl.setVisibility(View.GONE);
            imgEdit.setVisibility(View.GONE);
            tvMore.setText("更多优惠>");
            tvMoreTitle.setText("省钱购买");
            moreText = "查看更多";
        }
    }

    private void setupViews() {
        // Pads the title bar for the immersive status bar.
        ImmersionBar.setTitleBar(this, homeTitleLl);
        // Must run before the listeners below, since tvMore is only assigned inside it.
        initHeaderView();
        llSearch.setOnClickListener(view -> startActivity(new Intent(mContext, SearchRenWuLisActivity.class)));
        imgEdit.setOnClickListener(v -> {
            if (!App.instance.isLoggedIn()) {
                startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            startActivity(new Intent(mContext, IssueTaskActivity.class));
        });
        // Both this link and the footer switch the host MainActivity to its second tab.
        tvMore.setOnClickListener(view -> {
            MainActivity activity = (MainActivity) getActivity();
            activity.selectTab(1);
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh first starts a login when the user is not logged in, then reloads from
                // page 0 with paging re-enabled.
                if (!App.instance.isLoggedIn()) {
                    App.instance.initLogin();
                }
                refreshLayout.resetNoMoreData();
                pageIndex = 0;
                loadIndexData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; loadIndexData steps it back if the
                // request fails.
                pageIndex = pageIndex + 1;
                loadIndexData();
            }
        });
    }

    @Override
    public void loadData() {
        // Without a connection only a toast is shown and nothing is requested.
        if (Utils.isConnected(mContext)) {
            pageIndex = 0;
            loadIndexData();
        } else {
            EasyToast.showShort(mContext, getResources().getString(R.string.Networkexception));
        }
    }

    @Override
    public void initView() {
        // Builds the header and listeners that loadIndexData and loadBanners write into.
        setupViews();
    }

    @Override
    public void onInvisible() {

    }

    /**
     * Holds the header layout's views; its constructor has ButterKnife fill these fields from the
     * inflated header.
     */
    public class ViewHolder {
        @BindView(R.id.RollPagerView)
        public RollPagerView RollPagerView;
        @BindView(R.id.rv_recommend)
        public RecyclerView rvRecommend;
        @BindView(R.id.header_game_rv)
        public RecyclerView header_game_rv;
        @BindView(R.id.header_game_line)
        public View header_game_line;
        @BindView(R.id.SimpleDraweeView)
        public SimpleDraweeView SimpleDraweeView;
        @BindView(R.id.tv_gonggao)
        public AdapterViewFlipper tvGonggao;
        @BindView(R.id.tv_more)
        public TextView tvMore;
        @BindView(R.id.tv_more_title)
        public TextView tvMoreTitle;
        @BindView(R.id.notice_rl)
        public RelativeLayout notice_rl;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
