/*
 * Sets up the main screen: it picks an app language from the system's first locale, inflates the
 * layout, links the bottom navigation to the navigation controller, locks portrait orientation and
 * initialises the VlcPlayer singleton, whose LibVLC it releases on destroy. A touch down outside
 * the focused EditText clears its focus and hides the soft keyboard. Activity results for
 * REQUEST_CODE_SCAN_ONE are passed on to the child fragments of each fragment. Two public methods
 * hide or show the bottom navigation bar.
 */
package com.quavitro.speedfuture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavitro.speedfuture.consts.CommonField;
import com.quavitro.speedfuture.databinding.ActivityMainBinding;
import com.quavitro.speedfuture.ui.videoplayer.VlcPlayer;

import java.util.Locale;

public class MainActivity extends BaseActivity {

    private ActivityMainBinding binding;
    private BottomNavigationView navView;
    private Context mContext;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the first entry of the system's locale list, not the default list, which starts
        // with the locale that setLocale below set before the activity was recreated.
        Locale currentLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        String languageCode = currentLocale.getLanguage();//比如:zh
        String countryCode = currentLocale.toLanguageTag();
        // Japanese gives "ja" and any language other than Chinese gives "en"; Chinese calls
        // setLocale only for Traditional tags, so zh-TW and zh-Hant-HK give "tw" while zh-CN and
        // zh-Hans-TW leave the resources untouched.
        if (languageCode.contains("ja")) {
            this.setLocale("ja");
        } else if (languageCode.contains("zh")) {
            if (countryCode.contains("Hant") || (countryCode.contains("TW") && !countryCode.contains("Hans"))) {
                this.setLocale("tw");
            }
        } else {
            this.setLocale("en");
        }
        // Inflated after setLocale so the layout's strings resolve in the chosen language.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        mContext = this;
        navView = findViewById(R.id.nav_view);

        // Needs setContentView first, since the navigation host is looked up by id in the inflated
        // layout.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupWithNavController(binding.navView, navController);//关联NavigationView和NavController
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//屏幕方向为竖屏

        VlcPlayer vlcPlayer = VlcPlayer.Companion.getInstance();
        vlcPlayer.initVlc(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        VlcPlayer vlcPlayer = VlcPlayer.Companion.getInstance();
        if (!vlcPlayer.getLibVLC().isReleased()) {
            vlcPlayer.getLibVLC().release();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch down is checked; every event still reaches super, so views handle it as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // isShouldHideKeyboard returns false for null or for a view that is not an
                // EditText, so v here is a focused EditText.
                v.clearFocus();
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Edges count as outside: with an EditText at (100, 200) sized 300 by 50, a tap at
            // (150, 220) keeps the keyboard and a tap at (150, 250) hides it.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyboard(IBinder token) {
        // A null token means the view is not attached to a window, so there is no keyboard to
        // hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard open if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == CommonField.REQUEST_CODE_SCAN_ONE) {
            // Goes two levels down, to each child of each top-level fragment, such as the
            // navigation host's destinations; the top-level fragments themselves are not called.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                for (Fragment childFragment : fragment.getChildFragmentManager().getFragments()) {
                    childFragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }

    public void hideBottomNavigationView() {
        navView.setVisibility(View.GONE);
    }

    public void showBottomNavigationView() {
        navView.setVisibility(View.VISIBLE);
    }

    private void setLocale(String lang) {

        Locale myLocale = new Locale(lang);//传入语言
        // Changes both the default locale and this activity's resource configuration; "tw" is
        // passed as the language code exactly as written.
        Locale.setDefault(myLocale);
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, res.getDisplayMetrics());

    }

}
