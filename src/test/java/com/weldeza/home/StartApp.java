/*
 * Runs the whole app in Robolectric as one scripted session and prints each screen it reaches.
 * start() brings up AppServer and posts a sticky battery broadcast. It then follows the chain of
 * started activities from the splash, tapping agree on the agreement, until no activity follows;
 * the visit methods then open further screens in a fixed order and tap through them. Every step
 * goes through launch, which builds and sets up the activity an intent names, settle, which lets
 * server replies arrive, and print, which dumps the visible view tree. The server is stopped only
 * at the end of start(), so every visit relies on it still running.
 */
package com.weldeza.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.walk.home.activity.HomeActivity;
import com.weldeza.home.health.activity.AgreementActivity;
import com.weldeza.home.health.activity.HomeSplashActivity;
import com.weldeza.home.health.activity.ToolMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import server.AppServer;
import unnamed.AppConfigHolder;
import unnamed.UserManager;

/**
 * The start command (README): starts the server stand-in, runs the app in Robolectric, its host,
 * from the launcher, prints what each screen shows, agrees to the terms and follows the app to its
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        // The port comes from the system property server.port, or 18080 when that is unset.
        AppServer server = AppServer.start(Integer.getInteger("server.port", 18080));
        System.out.println("server stand-in listening at " + server.url());
        // The host's part: the device's battery state, as the system broadcasts it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // The component must be explicit, because launch resolves the activity class from the
        // component's class name.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.weldeza.home", HomeSplashActivity.class.getName());
        // The walk ends when an activity starts nothing further, or after 10 screens, which bounds
        // it if screens keep sending to one another.
        for (int step = 0; intent != null && step < 10; step++) {
            Activity activity = launch(intent);
            // For any screen other than the splash, the condition holds at once. The splash is
            // waited on until it is finishing, so its successor's intent has been recorded before
            // it is read.
            TestServer.await(() -> activity.isFinishing() || !(activity instanceof HomeSplashActivity));
            print(activity);
            if (activity instanceof AgreementActivity) {
                System.out.println("  -> tap " + "btnAgree");
                // As AppStartTest shows, this tap starts the splash again, and the next pass of
                // the loop picks that up.
                activity.findViewById(R.id.btnAgree).performClick();
            }
            // A null intent here ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("uid " + UserManager.getInstance().getUid() + ", app config from the server: "
                + new Gson().toJson(AppConfigHolder.config));
        // The visits run after the startup chain, with the uid and config it obtained and with the
        // server still up.
        visitTools();
        visitWallpapers();
        visitLotteries();
        visitEarningTabs();
        visitTaskCenter();
        visitAnswerHome();
        server.stop();
    }

    /** The earning side's task center: its tab, loaded from the server. */
    private static void visitTaskCenter() {
        Activity home = launch(new Intent().setClassName("com.weldeza.home", "com.garrilix.walk.home.activity.HomeActivity"));
        System.out.println("  -> tab Tasks");
        home.findViewById(com.garrilix.walk.R.id.tab_task).performClick();
        // The task list is filled from the server, so the wait is on the list's first child view
        // rather than on the tab click.
        TestServer.await(() -> {
            RecyclerView tasks = home.findViewById(com.garrilix.walk.R.id.recyclerView);
            return tasks != null && tasks.getChildCount() > 0;
        });
        print(home);
    }

    /** The tool side: its tab host, then each tool of the battery home as a tap opens it. */
    private static void visitTools() {
        Activity tool = launch(new Intent().setClassName("com.weldeza.home", ToolMainActivity.class.getName()));
        RecyclerView tools = tool.findViewById(com.garrilix.qwcd.R.id.rvMain);
        TestServer.await(() -> tools.getAdapter().getItemCount() > 0);
        // Measuring with 0, 0 (unspecified) and laying out at 1080 by 4000 px gives the list a
        // size, so its items get bound and findViewHolderForAdapterPosition finds them; without a
        // layout it returns null.
        tools.measure(0, 0);
        tools.layout(0, 0, 1080, 4000);
        print(tool);
        // Each tool tap records an intent on the tool activity's shadow, and launch takes it from
        // there.
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            System.out.println("  -> tap tool " + (i + 1));
            tools.findViewHolderForAdapterPosition(i).itemView.performClick();
            Activity screen = launch(shadowOf(tool).getNextStartedActivity());
            settle();
            print(screen);
            RecyclerView tracks = screen.findViewById(com.garrilix.qwcd.R.id.rvMusicList);
            // Only some tool screens have a track list; on those, the first track opens a player,
            // which is printed and then finished.
            if (tracks != null) {
                System.out.println("  -> tap the first track");
                tracks.measure(0, 0);
                tracks.layout(0, 0, 1080, 4000);
                tracks.findViewHolderForAdapterPosition(0).itemView.performClick();
                Activity player = launch(shadowOf(screen).getNextStartedActivity());
                settle();
                print(player);
                player.finish();
            }
            // The screen is finished before the next tap, so only one tool screen is open at a
            // time.
            screen.finish();
        }
        // The water tracker (second tab): add one drink, then open the drink choice.
        ((androidx.viewpager2.widget.ViewPager2) tool.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Running the queued main-looper tasks lets the switch to the second page complete before
        // its views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  -> tab 2, tap 喝一杯");
        ((View) withText(tool, "喝一杯").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        print(tool);
        System.out.println("  -> tap 换饮品");
        withText(tool, "换饮品").performClick();
        // The drink choice opens as its own activity, started from the tool activity.
        Activity drinks = launch(shadowOf(tool).getNextStartedActivity());
        print(drinks);
        // The video categories (third tab) with the first category's grid.
        ((androidx.viewpager2.widget.ViewPager2) tool.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // settle is used instead of a single idle so that the page's content has time to load
        // before it is printed.
        settle();
        System.out.println("  -> tab 3");
        print(tool);
        System.out.println("  -> tap the first video");
        RecyclerView videos = tool.findViewById(com.garrilix.qwcd.R.id.rvVideo);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity pager = launch(shadowOf(tool).getNextStartedActivity());
        settle();
        print(pager);
        pager.finish();
        // The Me page (fourth tab): its settings from the server, then "about us".
        ((androidx.viewpager2.widget.ViewPager2) tool.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        // The Me page's settings come from the server, so the page is settled before it is
        // printed.
        settle();
        System.out.println("  -> tab 4");
        print(tool);
        System.out.println("  -> tap 关于我们");
        withText(tool, "关于我们").performClick();
        Activity about = launch(shadowOf(tool).getNextStartedActivity());
        print(about);
    }

    /** The earning side's wallpapers tab: the grid, then the pager at the first wallpaper, which is downloaded. */
    private static void visitWallpapers() {
        // This is set before the launch below, so the HomeActivity built next is created after the
        // tab list has changed.
        com.garrilix.walk.home.HomeTab.listTabs(HomeViewPageEvent.HOME_MAIN_PAGE, HomeViewPageEvent.HOME_WALLPAPER_PAGE);
        Activity home = launch(new Intent().setClassName("com.weldeza.home", com.garrilix.walk.home.activity.HomeActivity.class.getName()));
        System.out.println("  -> tab Wallpapers");
        home.findViewById(com.garrilix.walk.R.id.tab_wallpaper).performClick();
        // The grid comes from the server, so the wait ends only once the grid exists and has a
        // bound first item, the one tapped next.
        TestServer.await(() -> home.findViewById(com.garrilix.walk.R.id.rvWallpaper) != null
                && ((RecyclerView) home.findViewById(com.garrilix.walk.R.id.rvWallpaper)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView grid = home.findViewById(com.garrilix.walk.R.id.rvWallpaper);
        print(home);
        System.out.println("  -> tap the first wallpaper");
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity pager = launch(shadowOf(home).getNextStartedActivity());
        settle();
        print(pager);
        System.out.println("  -> tap 下载");
        ((View) withText(pager, "下载").getParent()).performClick();
        // The download runs while the test polls the pager's whole view tree for the text that
        // marks it done; findViewsWithText matches substrings, ignoring case.
        TestServer.await(() -> {
            java.util.ArrayList<View> done = new java.util.ArrayList<>();
            pager.getWindow().getDecorView().findViewsWithText(done, "已下载", View.FIND_VIEWS_WITH_TEXT);
            return !done.isEmpty();
        });
        print(pager);
    }

    /** The nine-grid lotteries: the cash lottery as the red-rain task opens it (a draw through its video, then its prize), and the Alipay lottery from its invitation. */
    private static void visitLotteries() {
        // The lottery is started from whichever activity is on top at this moment, so its intent
        // is read from that activity's shadow.
        Activity top = com.garrilix.common.app.AppActivityManager.getInstance().getTopActivity();
        unnamed.PrefsHelper.INSTANCE.putBoolean("KEY_AUTO_LOTTERY", false);
        com.garrilix.mvvm.ui.BaseReplaceFragmentActivity.startFragment(new com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment(), top);
        Activity cash = launch(shadowOf(top).getNextStartedActivity());
        settle();
        print(cash);
        System.out.println("  -> tap startIv, watch the video");
        cash.findViewById(com.ralrolio.common_business.R.id.startIv).performClick();
        settle();
        // The video opens as a dialog, so it is reached through the latest dialog Robolectric
        // recorded rather than through a started activity.
        android.app.Dialog video = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Two settles, each 1 s of looper time, give the video's end and the prize dialog time to
        // appear.
        settle();
        settle();
        System.out.println("== the prize");
        print(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ");
        // The invitation is built directly on the cash lottery activity and shown through XPopup,
        // so its GO button is searched for among the popup's own views.
        com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryAnimDialog invitation =
                new com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryAnimDialog(cash);
        new com.lxj.xpopup.XPopup.Builder(cash).asCustom(invitation).show();
        settle();
        System.out.println("  -> tap GO of the Alipay lottery's invitation");
        java.util.ArrayList<View> go = new java.util.ArrayList<>();
        invitation.findViewsWithText(go, "GO", View.FIND_VIEWS_WITH_TEXT);
        go.get(0).performClick();
        // The tap on GO starts the next screen from the cash activity, so its intent is read from
        // that activity's shadow.
        Activity zfb = launch(shadowOf(cash).getNextStartedActivity());
        settle();
        print(zfb);
    }

    /** The earning side's other tabs: the Me page, the older home list and the video page with its gold bubble. */
    private static void visitEarningTabs() {
        com.garrilix.walk.home.HomeTab.listTabs(HomeViewPageEvent.HOME_MAIN_PAGE, HomeViewPageEvent.HOME_ME_PAGE,
                HomeViewPageEvent.HOME_SPEED_PAGE, HomeViewPageEvent.HOME_VIDEO_PAGE, HomeViewPageEvent.HOME_TASK_PAGE);
        Activity home = launch(new Intent().setClassName("com.weldeza.home", HomeActivity.class.getName()));
        settle();
        // The three tabs are clicked in turn on one HomeActivity, and each is printed under its
        // resource entry name.
        for (int tab : new int[] {com.garrilix.walk.R.id.tab_me, com.garrilix.walk.R.id.tab_speed, com.garrilix.walk.R.id.tab_video}) {
            System.out.println("  -> tab " + home.getResources().getResourceEntryName(tab));
            home.findViewById(tab).performClick();
            settle();
            print(home);
        }
        home.finish();
    }

    /** The idiom quiz's home (sign-in week, top three, the quiz), then its wallet as its button opens it. */
    private static void visitAnswerHome() {
        // An intent built from the class still carries the component that launch needs.
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(),
                com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity.class));
        settle();
        print(home);
        System.out.println("  -> tap answerWalletTv");
        home.findViewById(com.garrilix.answer.R.id.answerWalletTv).performClick();
        Activity wallet = launch(shadowOf(home).getNextStartedActivity());
        settle();
        print(wallet);
    }

    /** Lets replies from the server arrive: the main looper and the clock run on for a moment. */
    private static void settle() {
        // Fifty rounds of 20 ms looper time and a 10 ms sleep give 1,000 ms of simulated time and
        // at least 500 ms of real time. That lets replies from other threads be posted to the main
        // looper and then run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so the session stops instead of carrying on
                // with less waiting.
                throw new IllegalStateException(e);
            }
        }
    }

    private static View withText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match in view-tree order and throws IndexOutOfBoundsException when no
        // view carries the text; matching is on substrings and ignores case.
        return found.get(0);
    }

    private static Activity launch(Intent intent) {
        try {
            // The activity type comes from the intent's component class name, so the intent must
            // name its component. A class that is not an Activity fails in asSubclass with
            // ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so the returned activity
            // has its window and content attached for print and for taps.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        // The header names the activity and marks one that has already been told to finish, such
        // as a splash that has moved on.
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // The top byte of a resource id is its package byte, and ids generated at runtime leave it
        // zero and have no entry name. For example, 0x7f0a0001 >>> 24 is 0x7f and is looked up,
        // while 5 >>> 24 is 0 and is not.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
                // a view with a generated id
            }
        }
        // Text views are always printed with their text, and other views only when they have a
        // named id. Anonymous containers therefore add no lines, but their children are still
        // walked.
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each child is printed two spaces deeper than its parent.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
