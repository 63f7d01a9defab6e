/*
 * Hosts the app's five-tab home screen: a ViewPager2 holds one fragment per tab and a
 * CommonTabLayout drives it. The middle tab is enlarged and acts as a button that opens the login
 * or invite screen instead of a page. initView builds the tab entries and fragments in matching
 * index order, binds the adapter, styles the centre tab, then starts the first-launch flow: a
 * privacy dialog, with runtime permissions asked only after it closes. Each resume refreshes login
 * state and asks the server whether a newer build exists, handing any update to DownloadManager.
 * currentTab records the last real page so the bar can be put back after the middle tab is tapped.
 */
package com.velmevia.youmi.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.ScreenUtils;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.TabEntity;
import com.velmevia.youmi.bean.UpdateBean;
import com.velmevia.youmi.fragment.HomeFragment;
import com.velmevia.youmi.fragment.LobbyFragment;
import com.velmevia.youmi.fragment.MessageFragment;
import com.velmevia.youmi.fragment.MineAuditFragment;
import com.velmevia.youmi.fragment.MineFragment;
import com.velmevia.youmi.utils.AppManager;
import com.velmevia.youmi.utils.DensityUtils;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.SpUtil;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.UserPrivacyDialog;
import com.velmevia.youmi.view.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import com.google.gson.Gson;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import lib.permission.core.PermissionCallback;
import lib.permission.core.PermissionHelper;
import lib.permission.core.PermissionRequest;
import lib.update.core.config.UpdateConfiguration;
import lib.update.core.manager.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

  @BindView(R.id.fl_content)
  public ViewPager2 viewpager;
  @BindView(R.id.commontab_layout)
  public CommonTabLayout commontabLayout;


  /**
   * Time of the last back press that showed the exit hint, from System.currentTimeMillis; it
   * starts at 0, so the first press always just shows the hint.
   */
  public long lastBackPressTime;
  public Dialog loadingDialog;

  /**
   * tabTitles, unselectedIcons and selectedIcons are read together by index in initView, so all
   * three must keep the same length and order; index 2 uses the same icon in both states.
   */
  public String[] tabTitles = new String[]{"首页", "大厅", "邀请赚钱", "发现", "我的"};
  public int[] unselectedIcons = new int[]{R.mipmap.home_unselect, R.mipmap.hall_unselect,
      R.mipmap.invite_select, R.mipmap.find_unselect, R.mipmap.mine_unselect};
  public int[] selectedIcons = new int[]{R.mipmap.home_select, R.mipmap.hall_select,
      R.mipmap.invite_select, R.mipmap.find_select, R.mipmap.mine_select};
  /**
   * Fragments in tab order; the adapter returns them by position, so index i here must be the page
   * for tab i.
   */
  public ArrayList<Fragment> fragments = new ArrayList<>();
  public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //沉浸式
    ImmersionBar.with(this)
        .navigationBarDarkIcon(true).statusBarColor(R.color.colorAccent).navigationBarColor(R.color.white).init();
    //绑定
    ButterKnife.bind(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    DownloadManager.getInstance(this).release();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initView() {
    loadingDialog = Utils.showLoadingDialog(context);
    for (int i = 0; i < tabTitles.length; i++) {
      tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
    }
    fragments.add(findOrCreateFragment(viewpager, 0, new HomeFragment()));
    fragments.add(findOrCreateFragment(viewpager, 1, new LobbyFragment()));
    // The plain placeholder keeps page indexes aligned with tab positions; tab 2 never moves the
    // pager and swiping is off, so this page is not reached.
    fragments.add(findOrCreateFragment(viewpager, 2, new Fragment())); // 中间位置 不需要
    fragments.add(findOrCreateFragment(viewpager, 3, new MessageFragment()));
    // Which "mine" page is used depends on App.instance.isShielded() at the moment initView runs;
    // it is not checked again later.
    if (App.instance.isShielded()) {
      fragments.add(findOrCreateFragment(viewpager, 4, new MineAuditFragment()));
    } else {
      fragments.add(findOrCreateFragment(viewpager, 4, new MineFragment()));
    }

    // 绑定 ViewPager2 的 Adapter
    viewpager.setAdapter(new FragmentStateAdapter(this) {
      @NonNull
      @Override
      public Fragment createFragment(int position) {
        return fragments.get(position);
      }

      @Override
      public int getItemCount() {
        return fragments.size();
      }
    });
    commontabLayout.setTabData(tabEntities);
    // The middle tab's icon is resized to 35dp square and its tab view is pulled up by a negative
    // 15dp top margin, so it sits raised above the bar; both casts require LinearLayout parameters
    // and a RelativeLayout tab view.
    ImageView centerImageView = commontabLayout.getIconView(2);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) centerImageView.getLayoutParams();
    params.width = ScreenUtils.dip2px(this, 35);
    params.height = ScreenUtils.dip2px(this, 35);
    centerImageView.setLayoutParams(params);
    RelativeLayout tabView = (RelativeLayout) commontabLayout.getTabView(2);
    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tabView.getLayoutParams();
    params2.topMargin = -DensityUtils.dp2px(this, 15);
    tabView.setLayoutParams(params2);
    commontabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // Tab 2 behaves as a button: it never moves the pager or changes currentTab.
        if (position == 2) {
          if (!App.instance.isLoggedIn()) {//未登录
            startActivity(new Intent(context, LoginActivity.class));
          } else {//已登录
            startActivity(new Intent(context, InviteActivity.class));
            // The bar has already highlighted tab 2, so the last real page is selected again to
            // bring the highlight back to the page still on screen; -1 means no page has been
            // chosen yet.
            if (currentTab != -1) {
              selectTab(currentTab);
            }
          }
        } else {
          // Jumps without animation and remembers the page so that tab 2 can restore it.
          viewpager.setCurrentItem(position, false);
          currentTab = position;
        }
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
    // With swiping off, the tab bar is the only way to change pages.
    viewpager.setUserInputEnabled(false);
    // A limit of 5 covers every page, so all fragments stay created once they have loaded.
    viewpager.setOffscreenPageLimit(5);
    currentTab = 0;
    // On first launch the dialog is shown and the permission call below returns early, so
    // permissions wait for the dialog's dismissal; on later launches the dialog is skipped and
    // permissions are requested straight away.
    showPrivacyDialog();
    requestRuntimePermissions();
  }

  private Fragment findOrCreateFragment(ViewPager2 viewPager, int position, Fragment newFragment) {
    // 检查 FragmentManager 是否已经存在该 Fragment
    String tag = "android:switcher:" + viewPager.getId() + ":" + position;
    Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(tag);
    return existingFragment != null ? existingFragment : newFragment; // 如果已存在则复用，否则创建新的
  }


  @Override
  public void initListener() {

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Two presses within 2000 ms exit. A press at t shows the hint and stores t; a second press
      // at t+1500 gives 1500, not above 2000, so AppManager.killAll() runs, while one at t+2500
      // just shows the hint again.
      if (System.currentTimeMillis() - lastBackPressTime > 2000) {
        EasyToast.show(this, "再按一次退出程序");
        lastBackPressTime = System.currentTimeMillis();
      } else {// 完全退出应用
        AppManager.getAppManager().killAll();
      }
      // Returning true for every back press keeps the default handling from finishing only this
      // activity.
      return true; // 消耗事件，不继续传递
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Login state is refreshed on every resume, e.g. after returning from LoginActivity, before
    // the update check sends the user id.
    App.instance.initLogin();
    checkAppUpdate();
  }

  /**
   * Moves both the tab bar and the pager to position and records it; does nothing while either
   * view is unbound.
   */
  public void selectTab(int position) {
    if (commontabLayout != null && viewpager != null) {
      currentTab = position;
      commontabLayout.setCurrentTab(currentTab);
      viewpager.setCurrentItem(currentTab, false);
    }
  }

  // 请求运行时权限（首次启动时等隐私弹窗关闭后再请求）
  private void requestRuntimePermissions() {
    // On first start, permissions wait for the privacy dialog, whose dismiss listener calls this
    // method again.
    if (isFirstStart()) {
      return;
    }
    PermissionHelper.with(this).request(new PermissionRequest.Builder()
        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA)
        .setRationale(getString(R.string.requstPerminssions)).build(), new PermissionCallback() {
      @Override
      public void onGranted() {}

      @Override
      public void onDenied(List<String> perms) {
        EasyToast.show(context, getString(R.string.Thepermissionapplicationisrejected));
      }
    });
  }

  /**
   * Posts the installed version code, the platform and the user id to the versioncontrol endpoint;
   * a reply with code 0 and isupdate 1 configures and starts a background download of the new APK.
   */
  private void checkAppUpdate() {
    HashMap<String, String> map = new HashMap<>(1);
    map.put("version", App.instance.getVersionCode());
    map.put("platform", "android");
    map.put("uid", App.instance.getUserId());
    VolleyHelper.sendPost(context, ApiConfig.APP_URL + "versioncontrol", "versioncontrol", map, new BaseApiCallback(context) {
      @Override
      public void onSuccess(String result) {
        try {
          UpdateBean updateBean = new Gson().fromJson(result, UpdateBean.class);
          if (updateBean.getCode() == 0) {//成功
            if (updateBean.getData().getIsupdate() == 1) {//判断是否需要升级
              // isUpdating keeps later resumes from starting another download once one has begun
              // in this activity.
              if (!isUpdating) {
                isUpdating = true;
                UpdateConfiguration updateConfig = new UpdateConfiguration()
                    .setLogEnabled(false)
                    .setShowNotification(true)
                    .setSeparateCache(true)
                    .setBackgroundDownload(true)
                    .setForcedUpgrade(updateBean.getData().getIs_required() != 0);
                // Fields come straight from the reply, e.g. version code 25 gives the file name
                // youmijz_25.apk and a size of 12 is shown as "12M"; any non-zero is_required
                // makes the upgrade forced.
                DownloadManager.getInstance(MainActivity.this)
                    .setApkName("youmijz_" + updateBean.getData().getApp_version_code() + ".apk")//文件名
                    .setApkUrl(updateBean.getData().getApp_link()) //文件地址
                    .setSmallIcon(R.mipmap.youmi_logo_round)//app logo
                    .setAutoInstall(false)
                    .setConfiguration(updateConfig)
                    .setApkVersionCode(updateBean.getData().getApp_version_code())//版本号
                    .setApkVersionName(updateBean.getData().getApp_version_name())//版本名
                    .setApkSize(updateBean.getData().getApp_size() + "M")//文件大小
                    .setReleaseTime(updateBean.getData().getAddtime())//发布时间
                    .setApkDescription(updateBean.getData().getDetail())//更新说明
                    .download();//升级版本功能启动
              }
            }
          }
        } catch (Exception e) {
          // Malformed JSON or missing data fields end up here, so a bad reply skips the update
          // without telling the user.
          e.printStackTrace();
        }
      }

      // Network errors are ignored; the next resume simply asks again.
      @Override
      public void onError(VolleyError error) {

      }
    });
  }

  public boolean isUpdating = false;

  private boolean isFirstStart() {
    // True while the firstStartApp preference still equals the fallback passed to SpUtil.get,
    // meaning no other value has been stored under it.
    return "".equals(SpUtil.get(context, "firstStartApp", ""));
  }

  private void showPrivacyDialog() {
    if (!isFirstStart()) {
      return;
    }
    // Tapping outside cannot close the dialog, so it ends only through its own controls; any
    // dismissal triggers the permission request.
    Dialog mPrivacyDialog = new UserPrivacyDialog(context, R.style.dialog);
    mPrivacyDialog.setContentView(R.layout.renwu_user_privacy);
    mPrivacyDialog.setCanceledOnTouchOutside(false);
    mPrivacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // requestRuntimePermissions checks isFirstStart again, so permissions are asked here only
        // if the first-start flag has been stored by the time the dialog closes.
        requestRuntimePermissions();
      }
    });
    mPrivacyDialog.show();
  }

  /**
   * -1 until initView picks page 0; the tab listener never stores 2 here.
   */
  public int currentTab = -1;
}
