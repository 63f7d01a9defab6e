/*
 * Defers a fragment's first data load until its view exists and it is visible to the user, then
 * loads only once. isViewCreated turns true in onActivityCreated, which also calls initView.
 * isVisibleToUser follows each setUserVisibleHint call, and each such call triggers either
 * lazyLoad or onInvisible. onResume and onPause bracket Umeng page statistics under the subclass's
 * simple name.
 */
package com.velmevia.youmi.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;

public abstract class BaseLazyFragment extends Fragment {

    public Context context;
    public boolean isViewCreated;
    public boolean isVisibleToUser;
    public  String pageName=this.getClass().getSimpleName();    //友盟数据统计
    /**
     * Cleared by the first lazyLoad that passes both checks and never set back, so loadData runs
     * once per instance, even when the view is rebuilt.
     */
    public boolean isFirstLoad=true;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return enter ? AnimationUtils.loadAnimation(getActivity(), R.anim.fade_entry) :
                AnimationUtils.loadAnimation(getActivity(), R.anim.fade_exit);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // If setUserVisibleHint(true) arrived before the view existed, lazyLoad returned
            // early; this repeated call, made once isViewCreated is true, is what loads the data.
            setUserVisibleHint(true);
        }
        MobclickAgent.onPageStart(pageName);//统计页面
    }

    /**
     * 创建视图
     */
    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 当切换不可见时
     */
    public abstract void onInvisible();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * 避免重复加载View
     */
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createView runs only for the first view; later calls return the cached rootView.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.instance.setRefreshLayout(null);
        // context is the host activity, so this cancels with the same key BaseActivity.onDestroy
        // uses.
        App.getRequestQueue().cancelAll(context.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);//统计页面
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
            // Fires on every false hint, even before the view exists, so onInvisible cannot assume
            // initView has run.
            onInvisible();
        }
        getLoaderManager();
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
        if (!isViewCreated || !isVisibleToUser) {
            return;
        }
        if(isFirstLoad){
            loadData();   //只在第一次加载时调用
            isFirstLoad=false;
        }
    }

}
