/*
 * Runs the colouring screen for one polygon picture. It loads the picture through PolyDrawHelper
 * from a path taken from the intent, and hands that one helper to every overlay view stacked over
 * the canvas. The user drags pieces from a horizontal select bar onto the canvas. PolyPresenter
 * and DragLayer report each drag back through this activity's callbacks. A drop on the right spot
 * reaches onPolyFinished, which marks the piece done, animates it and then either updates the step
 * counter or plays the finish animation and exports the picture. Progress is saved as JSON through
 * GreenDao on pause and on export. After export a share panel offers image or video output, behind
 * a storage-permission check, and a settings dialog changes theme, music and number display.
 */
package com.no.poly.artbook.relax.draw.color.aty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.thirdparty.ads.sdk.interstitial.InterstitialAd;
import com.no.poly.artbook.relax.draw.color.MyApp;
import com.no.poly.artbook.relax.draw.color.adapter.CustomThemeAdapter;
import com.no.poly.artbook.relax.draw.color.dao.DrawWorkProperty;
import com.no.poly.artbook.relax.draw.color.dao.GreenDaoUtils;
import com.no.poly.artbook.relax.draw.color.fragment.GuideFragment;
import com.no.poly.artbook.relax.draw.color.util.MyItemAnimator;
import com.no.poly.artbook.relax.draw.color.view.BgMeteorView;
import com.no.poly.artbook.relax.draw.color.view.BlurView;
import com.no.poly.artbook.relax.draw.color.view.DragLayer;
import com.no.poly.artbook.relax.draw.color.view.PolyAboveView;
import com.no.poly.artbook.relax.draw.color.view.PolyDetailNumView;
import com.no.poly.artbook.relax.draw.color.view.PolyLastAnimView;
import com.no.poly.artbook.relax.draw.color.view.PolyLightBlinkView;
import com.no.poly.artbook.relax.draw.color.view.PolyLightTipsView;
import com.no.poly.artbook.relax.draw.color.view.PolyRvAdapter;
import com.no.poly.artbook.relax.draw.color.view.PolySelectItemDecoration;
import com.no.poly.artbook.relax.draw.color.view.PolySelectView;
import com.no.poly.artbook.relax.draw.color.view.PolyTouchView;
import com.no.poly.artbook.relax.draw.color.view.PolyUnderLineView;
import com.no.poly.artbook.relax.draw.color.view.SelectPolyLinearLayoutManager;
import com.no.poly.artbook.relax.draw.color.view.SaveToAlbumTask;
import com.no.poly.artbook.relax.draw.color.view.SaveAlbumFinishListener;
import com.no.poly.artbook.relax.draw.color.view.PermissionCallback;
import com.no.poly.artbook.relax.draw.color.view.ScreenUtils;
import com.no.poly.artbook.relax.draw.color.view.FacebookNotInstalledTask;
import com.no.poly.artbook.relax.draw.color.view.PolyDrawHelper;
import com.no.poly.artbook.relax.draw.color.view.FacebookShareFinishListener;
import com.no.poly.artbook.relax.draw.color.view.InsNotInstalledTask;
import com.no.poly.artbook.relax.draw.color.view.ShareTarget;
import com.no.poly.artbook.relax.draw.color.view.StatsReporter;
import com.no.poly.artbook.relax.draw.color.view.InsShareFinishListener;
import com.no.poly.artbook.relax.draw.color.view.PolyDataEvent;
import com.no.poly.artbook.relax.draw.color.view.OtherShareFinishListener;
import com.no.poly.artbook.relax.draw.color.view.GuideDialogListener;
import com.no.poly.artbook.relax.draw.color.view.PolySettings;
import com.no.poly.artbook.relax.draw.color.view.ShareHelper;
import com.no.poly.artbook.relax.draw.color.view.image.ToggleImageView;
import com.no.poly.artbook.relax.draw.color.view.BitmapLruCache;
import com.no.poly.artbook.relax.draw.color.view.MusicManager;
import com.no.poly.artbook.relax.draw.color.view.ScaleTouchListener;
import com.no.poly.artbook.relax.draw.color.view.HomeClickListener;
import com.no.poly.artbook.relax.draw.color.view.AnimHandler;
import com.no.poly.artbook.relax.draw.color.view.CustomClickListener;
import com.no.poly.artbook.relax.draw.color.view.AnimState;
import com.no.poly.artbook.relax.draw.color.view.StatusBarHelper;
import com.no.poly.artbook.relax.draw.color.view.ReplayClickListener;
import com.no.poly.artbook.relax.draw.color.view.SaveClickListener;
import com.no.poly.artbook.relax.draw.color.view.PolyPresenter;
import com.no.poly.artbook.relax.draw.color.view.ProgressUpdateTask;
import com.no.poly.artbook.relax.draw.color.view.FacebookClickListener;
import com.no.poly.artbook.relax.draw.color.view.CancelTextTask;
import com.no.poly.artbook.relax.draw.color.view.InsClickListener;
import com.no.poly.artbook.relax.draw.color.view.ThemeChangeListener;
import com.no.poly.artbook.relax.draw.color.view.ProgressDialog;
import com.no.poly.artbook.relax.draw.color.view.CommonDialog;
import com.no.poly.artbook.relax.draw.color.view.DragCallback;
import com.no.poly.artbook.relax.draw.color.view.PolyRecordData;
import com.no.poly.artbook.relax.draw.color.view.PolyBgView;
import com.no.poly.artbook.relax.draw.color.view.OtherClickListener;
import com.no.poly.artbook.relax.draw.color.view.FileNameUtils;
import com.no.poly.artbook.relax.draw.color.view.CopyClickListener;
import com.no.poly.artbook.relax.draw.color.view.PolySelectItem;
import com.no.poly.artbook.relax.draw.color.view.PermissionDeniedAction;
import com.no.poly.artbook.relax.draw.color.view.ItemClickListener;
import com.no.poly.artbook.relax.draw.color.view.PermissionGrantedAction;
import com.no.poly.artbook.relax.draw.color.view.ScrollAnimCallback;
import com.no.poly.artbook.relax.draw.color.view.PermissionRequester;
import com.no.poly.artbook.relax.draw.color.view.PermissionManager;
import com.no.poly.artbook.relax.draw.color.view.SelectOutAnimListener;
import com.no.poly.artbook.relax.draw.color.view.PermissionDenyHandler;
import com.no.poly.artbook.relax.draw.color.view.PolyDragView;
import com.no.poly.artbook.relax.draw.color.view.PermissionChecker;
import com.no.poly.artbook.relax.draw.color.view.ZoomAnimListener;
import com.no.poly.artbook.relax.draw.color.view.PermissionYesListener;
import com.no.poly.artbook.relax.draw.color.view.AnimEndListener;
import com.no.poly.artbook.relax.draw.color.view.PermissionNoListener;
import com.no.poly.artbook.relax.draw.color.view.PermissionList;
import com.rayenergy.smart.draw.vivo.R;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 涂色主页面
 */
public class PolyActivity extends BaseActivity implements ThemeChangeListener, PolyPresenter.DragItemListener,
        DragCallback {

    /**
     * Set back to true on every onCreate and cleared there only when the picture is already
     * finished on open. playFinishAnimation reads it to choose between the animated zoom and a
     * posted export. It is static, so all instances of the activity share the one value.
     */
    public static boolean animateOnLoad = true;

    /**
     * Drag and touch controller built in onCreate. It holds the drag state (dragging, dragItem,
     * dragOffset, lastX/lastY) that startDragFromSelect and isDropOnCanvas read and write. onPause
     * resets it, and onDestroy drops the reference.
     */
    public PolyPresenter polyPresenter;
    /**
     * Single source of picture data for the whole screen: selectItems is indexed by piece id minus
     * one, and completedIndices lists the 0-based indices of placed pieces. Every overlay view
     * gets this same instance, so a change here is seen by all of them on their next draw.
     */
    public PolyDrawHelper polyHelper;

    /**
     * The three background layers get the square viewRect computed in onCreate, but only when the
     * picture has no placed pieces yet.
     */
    public PolyBgView bgView1, bgView2, bgView3;
    /**
     * Each meteor layer is set up with the same rect and its own second argument (1, 4 and 3), and
     * started at a staggered delay.
     */
    public BgMeteorView meteorView1, meteorView2, meteorView3;
    public BlurView blurView;
    public PolyDetailNumView detailNumView;
    public PolyUnderLineView underLineView;
    public PolyAboveView aboveView;
    public PolyLightTipsView lightTipsView;
    public PolyLightBlinkView lightBlinkView;
    public PolyLastAnimView lastAnimView;
    public PolyTouchView touchView;
    public DragLayer dragLayer;
    /**
     * Built in onCreate with an eighth of the heap limit. The (int) cast applies to maxMemory()
     * before the division.
     */
    public LruCache<String, Bitmap> bitmapCache;
    public Paint textPaint;
    public Paint strokePaint;

    public ImageView homeButton, customButton;//切换主题,返回选择页面
    public TextView stepText;
    public ImageView replayButton;
    /**
     * Path of the picture data. It is overwritten by the FILE_NAME intent extra when present, and
     * is used as the key removed from MyApp.newPolyPaths, as the value sent with every stats event
     * and as lastAnimView's original path.
     */
    public String filePath;

    public RecyclerView recyclerView;
    /**
     * Holds the pieces still shown in the select bar. startDragFromSelect removes the dragged one,
     * and a failed drop in onDragEnd puts it back at its old position.
     */
    public PolyRvAdapter selectAdapter;

    /**
     * Holder for objects built lazily once and reused: the replay fade-in animation and the
     * handler that reveals the share panel.
     */
    public AnimState animState;
    public ShareHelper shareHelper;

    public TextView shareUpText;
    public LinearLayout shareLayout;
    public RecyclerView themeRecyclerView;
    public CustomThemeAdapter themeAdapter;
    public RelativeLayout saveToAlbumLayout, facebookLayout, instagramLayout, otherLayout;
    public ImageView saveToAlbumDot, facebookDot, instagramDot, otherDot;
    public ImageView saveToAlbumLine, facebookLine, instagramLine, otherLine;
    public ImageView saveToAlbumIcon, facebookIcon, instagramIcon, otherIcon;
    public TextView saveToAlbumText, facebookText, instagramText, otherText;
    public LinearLayout copyLayout;
    public TextView copyText1, copyText2, copyText3;
    public Button drawAlmostButton;
    /**
     * Created on first call to share and reused after. toggleExportDialog, updateExportProgress
     * and completeProgressDialog all dereference it, so they depend on share having run first.
     */
    public ProgressDialog progressDialog;
    /**
     * Read only in finish(), which shows it in place of closing when it is non-null, loaded, and
     * the picture is finished.
     */
    public InterstitialAd interstitialAd;

    /**
     * Tag for every log line of the video ad listener below.
     */
    String TAG = "vivo_video";
    /**
     * Created by requestVideoAd; playVideoAd shows it once the SDK reports a load.
     */
    VivoVideoAd mVivoVideoAd;

    /**
     * 定义广告监听器
     */
    private VideoAdListener mVideoAdListener = new VideoAdListener() {
        // A successful load shows the ad at once through playVideoAd, so the ad requested at the
        // end of onCreate plays as soon as it arrives. Every other callback in this listener only
        // logs.
        @Override
        public void onAdLoad() {
            Log.v(TAG, "onAdLoad");
            playVideoAd();
        }

        @Override
        public void onAdFailed(String string) {
            Log.v(TAG, "onAdFailed");
        }

        @Override
        public void onVideoStart() {
            Log.v(TAG, "onVideoStart");
        }

        @Override
        public void onVideoCompletion() {
            Log.v(TAG, "onVideoCompletion");
        }

        @Override
        public void onVideoClose(int i) {
            Log.v(TAG, "onVideoClose");
        }

        @Override
        public void onVideoCloseAfterComplete() {
            Log.v(TAG, "onVideoCloseAfterComplete");
        }

        @Override
        public void onVideoError(String string) {
            Log.v(TAG, "onVideoError");
        }

        @Override
        public void onFrequency() {
            Log.v(TAG, "onFrequency");
        }

        @Override
        public void onNetError(String string) {
            Log.v(TAG, "onNetError");
        }

        @Override
        public void onRequestLimit() {
            Log.v(TAG, "onRequestLimit");
        }
    };
    public boolean videoAdPending = false;
    /**
     * Screen rectangle of the select-bar slot a drag started from. startDragFromSelect fills it,
     * and onDragEnd animates a missed drop back into it.
     */
    public RectF dragRect = new RectF();
    /**
     * Reused output buffer for DragLayer.getViewLocation, holding x at index 0 and y at index 1.
     */
    public final float[] dragPoint = new float[2];
    /**
     * Created during field initialisation, so its runnables run on the thread that built the
     * activity. onPolyFinished uses it to delay the step-counter update by 700 ms.
     */
    public Handler handler = new Handler();
    /**
     * Source for the bonus roll in onPolyFinished.
     */
    public Random random = new Random();

    /**
     * Static forwarders give helper classes that hold a PolyActivity a plain entry point to its
     * actions. Each one only calls the named instance method. startShare calls share directly, for
     * use once storage permission is known to be granted.
     */
    public static void startShare(PolyActivity activity, int target, int mode) {
        activity.share(target, mode);
    }

    public static void openCustomThemeDialog(PolyActivity activity) {
        activity.showCustomThemeDialog();
    }

    public static void resetViews(PolyActivity activity) {
        activity.resetPolyViews();
    }

    public static void runExport(PolyActivity activity) {
        activity.exportDrawing();
    }

    public static void runFinishAnimation(PolyActivity activity) {
        activity.playFinishAnimation();
    }

    /**
     * Reaches the private finishSuper, closing the screen without the interstitial branch of the
     * overridden finish().
     */
    public static void finishDirectly(PolyActivity activity) {
        activity.finishSuper();
    }

    /**
     * Runs the whole step-finished sequence for a 1-based piece id: vibration, marking, fill
     * animation, sound and step update.
     */
    public static void fillPoly(PolyActivity activity, int id) {
        activity.onPolyFinished(id);
    }

    /**
     * Goes through the storage-permission check first, unlike startShare, which calls share with
     * no check.
     */
    public static void requestShare(PolyActivity activity, int target, int mode) {
        activity.shareWithPermission(target, mode);
    }

    public static void updateDisplayNum(PolyActivity activity) {
        activity.refreshDisplayNumMode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters below. polyHelper must exist before the screen geometry is worked out and
        // before any overlay receives it. All views must be found before updateThemeColors, which
        // writes to the buttons, texts and share rows. polyPresenter and dragLayer are wired
        // before the finish and guide branch runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poly);
        StatusBarHelper.adaptStatusBar(this, findViewById(R.id.lyTop));

        // Background music is paused on entry; the finish path later plays finish music through
        // the same manager.
        MusicManager.Holder.INSTANCE.pauseMusic();
        // With a 256 MB heap limit, maxMemory() is 268435456, so the cache is built with 33554432.
        final int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        bitmapCache = new BitmapLruCache(this, cacheSize);
        filePath = "/data/user/0/com.no.poly.artbook.relax.draw.color/files/poly/Sky/pink_bird(34).txt";
        if (getIntent() != null) {
            if (getIntent().getStringExtra("FILE_NAME") != null) {
                filePath = getIntent().getStringExtra("FILE_NAME");
            }
        }

        // Opening a picture takes its path out of MyApp.newPolyPaths.
        MyApp.newPolyPaths.remove(filePath);
        polyHelper = new PolyDrawHelper(this, filePath);
        // An empty completedIndices means nothing has been placed yet. Only then is the start
        // event logged.
        if (polyHelper.completedIndices.isEmpty()) {
            StatsReporter.logEvent(this, "v3_start_draw", filePath);
        }

        // square of screen width, centred on the drawing area above the select bar
        int screenWidth = ScreenUtils.getScreenWidth(polyHelper.context);
        // Drawing area height is the screen height minus the select bar's height. For example,
        // 2160 - 300 = 1860.
        float canvasHeight = ScreenUtils.getScreenHeight(polyHelper.context)
                - polyHelper.context.getResources().getDimension(R.dimen.select_h);
        float polyHeight = polyHelper.polyHeight * polyHelper.fitScale;
        // The two terms add up to canvasHeight / 2 for any polyHeight. With polyHeight 1000 and
        // canvasHeight 1860: 500 + 430 = 930, the middle of the drawing area.
        float centerY = polyHeight / 2.0f + (canvasHeight - polyHeight) / 2.0f;
        // screenWidth / 2 is integer division before the float conversion, so a width of 1081
        // gives 540.
        float halfWidth = screenWidth / 2;
        // A square as wide as the screen, centred vertically on centerY. With width 1080 and
        // centerY 930 it runs from y 390 to y 1470.
        Rect viewRect = new Rect(0, (int) (centerY - halfWidth), screenWidth, (int) (centerY + halfWidth));
        bgView1 = findViewById(R.id.polyBgView1);
        bgView2 = findViewById(R.id.polyBgView2);
        bgView3 = findViewById(R.id.polyBgView3);
        meteorView1 = findViewById(R.id.polyMeteorView1);
        meteorView2 = findViewById(R.id.polyMeteorView2);
        meteorView3 = findViewById(R.id.polyMeteorView3);

        // Backgrounds get the rect, and meteors are set up and started, only for a picture with no
        // placed pieces. The three meteor layers start 0, 417 and 709 ms apart.
        if (polyHelper.completedIndices.isEmpty()) {
            bgView1.setPolyRect(viewRect);
            bgView2.setPolyRect(viewRect);
            bgView3.setPolyRect(viewRect);

            meteorView1.setup(viewRect, 1);
            meteorView2.setup(viewRect, 4);
            meteorView3.setup(viewRect, 3);

            meteorView1.start();
            meteorView2.startDelayed(417L);
            meteorView3.startDelayed(709L);
        }

        meteorView1.start();
        blurView = findViewById(R.id.blurView);
        detailNumView = findViewById(R.id.polyNumView);
        // Each overlay gets the same helper and then reset(), so it starts from the helper's
        // current state. A resumed picture therefore shows its placed pieces at once.
        detailNumView.setPolyHelper(polyHelper);
        detailNumView.reset();
        underLineView = findViewById(R.id.polyLineView);
        underLineView.setPolyHelper(polyHelper);
        underLineView.reset();
        aboveView = findViewById(R.id.polyColorView);
        aboveView.setPolyHelper(polyHelper);
        aboveView.reset();
        lightTipsView = findViewById(R.id.polyLightTipsView);
        lightTipsView.setPolyHelper(polyHelper);
        lightTipsView.reset();
        lightBlinkView = findViewById(R.id.polyLightBlinkView);
        lightBlinkView.setPolyHelper(polyHelper);
        lightBlinkView.reset();
        lastAnimView = findViewById(R.id.polyLastAnimView);
        lastAnimView.setPolyHelper(polyHelper);
        // lastAnimView alone also receives the data file path.
        lastAnimView.setOriginalPath(filePath);
        lastAnimView.reset();
        touchView = findViewById(R.id.polyTouchView);
        touchView.setPolyHelper(polyHelper);
        touchView.reset();
        animState = new AnimState();
        homeButton = findViewById(R.id.ivHome);
        homeButton.setOnClickListener(new HomeClickListener(this));//返回主页面
        customButton = findViewById(R.id.ivCustom);
        customButton.setOnClickListener(new CustomClickListener(this));
        stepText = findViewById(R.id.tvStep);
        // Counter reads placed over total, e.g. "3 / 34". onPolyFinished refreshes it after each
        // placed piece that does not finish the picture.
        stepText.setText(polyHelper.completedIndices.size() + " / " + polyHelper.selectItems.size());

        replayButton = findViewById(R.id.ivReplay);
        // Touch listener with factor 0.9 for press feedback; the click listener handles the actual
        // replay.
        replayButton.setOnTouchListener(new ScaleTouchListener(0.9f));
        replayButton.setOnClickListener(new ReplayClickListener(this));

        shareHelper = new ShareHelper();
        shareUpText = findViewById(R.id.tvShareUpTv);
        shareLayout = findViewById(R.id.lyShare);
        saveToAlbumLayout = findViewById(R.id.lySaveToAlbum);
        facebookLayout = findViewById(R.id.lyShareToFacebook);
        instagramLayout = findViewById(R.id.lyShareToInstagram);
        otherLayout = findViewById(R.id.lyShareToOther);
        saveToAlbumDot = findViewById(R.id.ivSaveToAlbumDot);
        facebookDot = findViewById(R.id.ivShareToFacebookDot);
        instagramDot = findViewById(R.id.ivShareToInstagramDot);
        otherDot = findViewById(R.id.ivShareToOtherDot);
        saveToAlbumLine = findViewById(R.id.ivSaveToAlbumLine);
        facebookLine = findViewById(R.id.ivShareToFacebookLine);
        instagramLine = findViewById(R.id.ivShareToInstagramLine);
        otherLine = findViewById(R.id.ivShareToOtherLine);
        saveToAlbumIcon = findViewById(R.id.ivSaveToAlbum);
        facebookIcon = findViewById(R.id.ivShareToFacebook);
        instagramIcon = findViewById(R.id.ivShareToInstagram);
        otherIcon = findViewById(R.id.ivShareToOther);
        saveToAlbumText = findViewById(R.id.tvSaveToAlbum);
        facebookText = findViewById(R.id.tvShareToFacebook);
        instagramText = findViewById(R.id.tvShareToInstagram);
        otherText = findViewById(R.id.tvShareToOther);
        copyLayout = findViewById(R.id.lyCopyTv);
        copyText1 = findViewById(R.id.tvCopy1);
        copyText2 = findViewById(R.id.tvCopy2);
        copyText3 = findViewById(R.id.tvCopy3);
        // Each share-row icon and the middle copy text get a listener that holds this activity.
        saveToAlbumIcon.setOnClickListener(new SaveClickListener(this));
        facebookIcon.setOnClickListener(new FacebookClickListener(this));
        instagramIcon.setOnClickListener(new InsClickListener(this));
        otherIcon.setOnClickListener(new OtherClickListener(this));
        copyText2.setOnClickListener(new CopyClickListener(this));

        recyclerView = findViewById(R.id.rvPolySelect);
        recyclerView.addItemDecoration(new PolySelectItemDecoration());
        selectAdapter = new PolyRvAdapter(this);
        // The adapter is given polyHelper.selectItems as its data.
        selectAdapter.setData(polyHelper.selectItems);
        recyclerView.setAdapter(selectAdapter);
        SelectPolyLinearLayoutManager linearLayoutManager = new SelectPolyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Add duration is 1000 ms minus the animator's move duration, clamped at zero. A 250 ms
        // move gives 750 ms; a move of 1000 ms or more gives 0.
        RecyclerView.ItemAnimator itemAnimator = new MyItemAnimator();
        long delta = 1000 - itemAnimator.getMoveDuration();
        if (delta <= 0) {
            delta = 0;
        }
        itemAnimator.setAddDuration(delta);
        recyclerView.setItemAnimator(itemAnimator);
        selectAdapter.setItemClickListener(new ItemClickListener(this));

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Right margin of the replay button is screen width times 0.14285715. For 1080 px that is
        // 154 px.
        final int right = (int) (dm.widthPixels * 0.14285715f);
        RelativeLayout.LayoutParams replayParams = (RelativeLayout.LayoutParams)
                replayButton.getLayoutParams();
        // Margins are written straight into the button's existing layout params object.
        replayParams.setMargins(replayParams.leftMargin, replayParams.topMargin,
                right, replayParams.bottomMargin);

        polyPresenter = new PolyPresenter(this);
        dragLayer = findViewById(R.id.dragLayer);
        // dragLayer is bound to the presenter. This activity is then registered as a drag-item
        // listener and as a theme listener, and touchView serves as both the presenter's touch
        // target and its touch view.
        dragLayer.bindPresenter(this, polyPresenter);
        setPolyPresenter(polyPresenter);
        polyPresenter.dragItemListeners.add(this);
        polyPresenter.touchTarget = touchView;
        polyPresenter.touchView = touchView;
        polyPresenter.themeChangeListeners.add(this);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(1f);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Needs every themed view found above; it also pushes the theme index into the four
        // overlay views.
        updateThemeColors();

        animateOnLoad = true;
        // A picture that is already finished on open skips the zoom: animateOnLoad goes false, so
        // playFinishAnimation posts export directly. Otherwise the share panel is hidden, the
        // select bar is shown and a GuideDialogListener is built for this activity.
        if (polyHelper.isFinished()) {
            animateOnLoad = false;
            playFinishAnimation();
        } else {
            setShareMode(false);

            new GuideDialogListener(this);
        }
        startLightBlink();

        drawAlmostButton = findViewById(R.id.btnDrawAlmost);

        drawAlmostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < polyHelper.selectItems.size(); i++) {
                    // Item ids are 1-based. Each call removes the entry and runs the full
                    // step-finished sequence, with vibration and sound; placed pieces are passed.
                    if (!polyHelper.selectItems.get(i).done) {
                        removeSelectItem(i + 1);
                    }
                }
            }
        });

        // The flag is written before the guide is shown, so the guide appears on the first opening
        // only, even if it is dismissed at once.
        if (PolySettings.prefs.getBoolean("firstOpenPolyPage", true)) {
            PolySettings.prefs.edit().putBoolean("firstOpenPolyPage", false).apply();
            GuideFragment dialog = new GuideFragment();
            dialog.show(getSupportFragmentManager(), true);
        }
        // Turns on hardware acceleration for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // The listener's onAdLoad shows the ad as soon as this request succeeds.
        requestVideoAd();//请求视频广告
    }

    @Override
    public void onDestroy() {
        // onPause has already run by this point in the normal lifecycle, so its presenter reset
        // still had a non-null presenter. aboveView is released and the shared music manager is
        // released.
        super.onDestroy();
        polyPresenter = null;
        if (aboveView != null) {
            aboveView.release();
        }
        MusicManager.Holder.INSTANCE.release();
    }

    /**
     * Reassigns the same field that onCreate has just set.
     */
    public void setPolyPresenter(PolyPresenter polyPresenter) {
        this.polyPresenter = polyPresenter;
    }

    /**
     * Fans the zoom out to the five overlays that follow the canvas transform; touchView and
     * lastAnimView are not included. postInvalidate lets the caller be on any thread.
     */
    public void applyZoom(float zoom, float scale) {
        detailNumView.applyZoom(zoom, scale);
        detailNumView.postInvalidate();
        underLineView.applyZoom(zoom, scale);
        underLineView.postInvalidate();
        aboveView.applyZoom(zoom, scale);
        aboveView.postInvalidate();
        lightTipsView.applyZoom(zoom, scale);
        lightTipsView.postInvalidate();
        lightBlinkView.applyZoom(zoom, scale);
        lightBlinkView.postInvalidate();
    }

    /**
     * Same fan-out as applyZoom, carrying pan offsets as well.
     */
    public void applyZoomPan(float zoom, float panX, float panY) {
        detailNumView.applyZoomPan(zoom, panX, panY);
        detailNumView.postInvalidate();
        underLineView.applyZoomPan(zoom, panX, panY);
        underLineView.postInvalidate();
        aboveView.applyZoomPan(zoom, panX, panY);
        aboveView.postInvalidate();
        lightTipsView.applyZoomPan(zoom, panX, panY);
        lightTipsView.postInvalidate();
        lightBlinkView.applyZoomPan(zoom, panX, panY);
        lightBlinkView.postInvalidate();
    }

    @Override
    public void onPause() {
        // Leaving the foreground clears MyApp.isFront, pauses music, resets the presenter's drag
        // state, cancels an unfinished recording task, and saves progress.
        super.onPause();
        MyApp.isFront = false;
        MusicManager.Holder.INSTANCE.pauseMusic();
        polyPresenter.reset();
        PolyRecordData recordData = polyHelper.recordData;
        // Nothing is cancelled when there is no record data or it has already finished.
        if (recordData != null && !recordData.finished) {
            recordData.task.cancelled = true;
        }
        saveDrawWork();
    }

    @Override
    public void onResume() {
        // isFront is set before super.onResume runs.
        MyApp.isFront = true;
        super.onResume();
    }

    /**
     * Serialises completedIndices with Jackson into a JSON array, e.g. [0,3,5]. It is stored as a
     * DrawWorkProperty keyed by polyId and by FileNameUtils.hashOf(polyId). With no placed pieces
     * nothing is stored. Serialisation or insert errors are printed and swallowed.
     */
    public final void saveDrawWork() {
        if (polyHelper.completedIndices != null && polyHelper.completedIndices.size() > 0) {
            final ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                String currentCompletedRecord = objectMapper.writeValueAsString(polyHelper.completedIndices);
                GreenDaoUtils.insertUserPage(new DrawWorkProperty(currentCompletedRecord,
                        polyHelper.polyId, FileNameUtils.hashOf(polyHelper.polyId)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posted on every call, even when nothing was stored, so subscribers reload this picture's
        // data.
        EventBus.getDefault().post(new PolyDataEvent("updatePolyData", polyHelper.polyId));
    }

    /**
     * Hides the replay button and the number overlay and clears aboveView's extra drawing.
     * setShareMode(true) calls it after starting the reveal.
     */
    public final void resetPolyViews() {
        replayButton.clearAnimation();
        replayButton.setVisibility(View.GONE);
        detailNumView.setVisibility(View.INVISIBLE);
        aboveView.hideAll();
    }

    public void showReplayButton() {
        // Built once: alpha from 0.01 to 1 over 500 ms. fillAfter keeps the button fully shown
        // when the animation ends.
        if (animState.fadeInAnimation == null) {
            animState.fadeInAnimation = new AlphaAnimation(0.01f, 1.0f);
            animState.fadeInAnimation.setFillAfter(true);
            animState.fadeInAnimation.setDuration(500L);
        }
        replayButton.startAnimation(animState.fadeInAnimation);
        replayButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // The interstitial replaces closing only for a finished picture with a loaded ad; in every
        // other case the screen closes.
        if (interstitialAd != null && interstitialAd.isLoaded() && polyHelper.isFinished()) {
            interstitialAd.show();
        } else {
            super.finish();
        }
    }

    private void finishSuper() {
        super.finish();
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public String getFilePath() {
        return filePath;
    }

    public PolyDrawHelper getPolyHelper() {
        return polyHelper;
    }

    public PolyTouchView getTouchView() {
        return touchView;
    }

    public final void setShareMode(final boolean mode) {
        // true shows the share panel and hides the select bar and the step counter. false hides
        // the share panel, and shows the step counter and the select bar.
        if (mode) {
            stepText.setVisibility(View.GONE);
            replayButton.setVisibility(View.GONE);
            shareUpText.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            copyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // Each share row's five views are grouped so the handler can reveal one row at a time.
            final View[] instagramViews = {instagramLayout, instagramDot, instagramLine, instagramIcon,
                    instagramText};
            final View[] facebookViews = {facebookLayout, facebookDot, facebookLine, facebookIcon,
                    facebookText};
            final View[] otherViews = {otherLayout, otherDot, otherLine, otherIcon, otherText};
            final View[] saveToAlbumViews = {saveToAlbumLayout, saveToAlbumDot, saveToAlbumLine,
                    saveToAlbumIcon, saveToAlbumText};
            // Built on the first switch into share mode with the view groups, and reused on later
            // switches.
            if (animState.handler == null) {
                animState.handler = new AnimHandler(animState, this, copyLayout, shareUpText,
                        instagramViews, facebookViews, otherViews, saveToAlbumViews);
            }
            // Everything is made invisible first. The five messages at 0, 200, 600, 600 and 800 ms
            // then make AnimHandler, which holds these groups, reveal them.
            copyLayout.setVisibility(View.INVISIBLE);
            shareUpText.setVisibility(View.INVISIBLE);
            for (final View view : instagramViews) {
                view.setVisibility(View.INVISIBLE);
            }
            for (final View view : facebookViews) {
                view.setVisibility(View.INVISIBLE);
            }
            for (final View view : otherViews) {
                view.setVisibility(View.INVISIBLE);
            }
            for (final View view : saveToAlbumViews) {
                view.setVisibility(View.INVISIBLE);
            }
            animState.handler.sendEmptyMessageDelayed(0, 0);
            animState.handler.sendEmptyMessageDelayed(1, 200);
            animState.handler.sendEmptyMessageDelayed(2, 600);
            animState.handler.sendEmptyMessageDelayed(3, 600);
            animState.handler.sendEmptyMessageDelayed(4, 800);
            resetPolyViews();
        } else {
            // Leaving share mode hides the replay button as well, since it belongs to the share
            // state.
            stepText.setVisibility(View.VISIBLE);
            replayButton.setVisibility(View.GONE);
            shareUpText.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            copyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public final void playFinishAnimation() {
        // The number, tips, blink and touch overlays are reset and hidden, along with the custom
        // button and the underline view. aboveView and lastAnimView stay visible for the final
        // picture.
        detailNumView.reset();
        detailNumView.postInvalidate();
        detailNumView.setVisibility(View.GONE);
        lightTipsView.reset();
        lightTipsView.postInvalidate();
        lightTipsView.setVisibility(View.GONE);
        lightBlinkView.reset();
        lightBlinkView.postInvalidate();
        lightBlinkView.setVisibility(View.GONE);
        touchView.reset();
        touchView.postInvalidate();
        touchView.setVisibility(View.GONE);
        customButton.setVisibility(View.GONE);
        underLineView.postInvalidate();
        underLineView.setVisibility(View.GONE);
        if (animateOnLoad) {
            // getDrawMatrix is called before the scale and translation reads that follow.
            aboveView.getDrawMatrix();
            float fromScale = aboveView.getScaleMatrixScaleX();
            float fromTranslateX = aboveView.getScaleMatrixTransX();
            float fromTranslationY = aboveView.getScaleMatrixTransY();
            float toScale = aboveView.getSavePositionScale();
            float toTranslationX = aboveView.getSavePositionTransX();
            final ValueAnimator valueAnimator = new ValueAnimator();
            // Scale and both translations are compared. If the view already sits at its saved
            // position, export runs at once. Otherwise it runs when the 1000 ms zoom finishes.
            if (fromScale == toScale && fromTranslateX == toTranslationX
                    && fromTranslationY == polyHelper.baseTransY) {
                exportDrawing();
            } else {
                valueAnimator.setDuration(1000);
                // The animator runs from 1 to 0. ZoomAnimListener receives both ends of scale and
                // x, and the start y.
                valueAnimator.setFloatValues(1.0f, 0f);
                valueAnimator.addUpdateListener(new ZoomAnimListener(this, toScale,
                        fromScale, toTranslationX, fromTranslateX, fromTranslationY));
                valueAnimator.addListener(new AnimEndListener(this));
                valueAnimator.start();
            }
        } else {
            // On the already-finished path this runs from onCreate. Posting to blurView delays
            // export until the view is attached and the queued message runs.
            blurView.post(new Runnable() {
                @Override
                public void run() {
                    exportDrawing();
                }
            });
        }
    }

    public final void exportDrawing() {
        // Progress is saved before the fills, then every piece is filled in both views and the
        // helper is refreshed. aboveView's drawing cache is then captured as the blur source.
        saveDrawWork();
        aboveView.fillAll();
        aboveView.postInvalidate();
        lastAnimView.fillAll();
        lastAnimView.postInvalidate();
        polyHelper.refresh();
        aboveView.buildDrawingCache();
        Bitmap bitmap = aboveView.getDrawingCache();
        // Blur duration is the helper's duration times the piece count plus 4000 ms. For example,
        // 100 ms × 34 + 4000 = 7400 ms.
        long duration = polyHelper.getDuration() * polyHelper.selectItems.size() + 4000L;
        blurView.blur(bitmap, duration);
        // The captured bitmap is recycled straight after blurView.blur returns.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        setShareMode(true);
        try {
            // Creates a NoPoly folder under external storage when missing. Any exception is
            // printed and ignored.
            File sdcardPath = Environment.getExternalStorageDirectory();
            File file = new File(sdcardPath + "/NoPoly");
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes the app-private file named by the polyId hash, the same hash saved with the
        // DrawWorkProperty. Context.deleteFile returns false when no such file exists.
        deleteFile(FileNameUtils.hashOf(polyHelper.polyId));
    }

    public void toggleExportDialog() {
        // Below 100 the dialog is shown at 0.76666665 of screen width (1080 → 828 px) and cannot
        // be closed by an outside touch. At 100 the video is already done, so the current finish
        // listener runs at once.
        if (progressDialog.progressBar.getProgress() < 100) {
            Window progressDialogWindow = progressDialog.getWindow();
            progressDialogWindow.setBackgroundDrawable(null);
            WindowManager.LayoutParams wl = progressDialogWindow.getAttributes();
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            wl.width = (int) (dm.widthPixels * 0.76666665f);
            progressDialogWindow.setAttributes(wl);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else {
            ProgressDialog.FinishListener onFinishListener = progressDialog.onFinishListener;
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        }
    }

    public void updateExportProgress(int progress) {
        // The bar is set here, and the text update is queued on the UI thread through the dialog's
        // activity.
        if (progressDialog != null) {
            progressDialog.progressBar.setProgress(progress);
            progressDialog.activity.runOnUiThread(new ProgressUpdateTask(progressDialog, progress));
        }
        // Reaching 100 dismisses the dialog; below that the cancel label is queued and outside
        // touches stay disabled.
        if (progressDialog.progressBar.getProgress() >= 100) {
            progressDialog.dismiss();
        } else {
            String cancelText = getResources().getString(R.string.cancel);
            progressDialog.activity.runOnUiThread(new CancelTextTask(progressDialog, cancelText));
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 广告数据返回后执行
     */
    public void playVideoAd() {
        // Shows the ad only when requestVideoAd has created the instance; otherwise it only logs.
        if (mVivoVideoAd != null) {
            mVivoVideoAd.showAd(this);
        } else {
            Log.v(TAG, "本地没有广告");
        }
    }

    public void requestVideoAd() {
        String posId = "YOUR_VIVO_VIDEO_POS_ID";
        // 创建广告请求参数VideoAdParams
        VideoAdParams adParams = new VideoAdParams.Builder(posId).build();
        // 创建VivoVideoAds实例
        mVivoVideoAd = new VivoVideoAd(this, adParams, mVideoAdListener);
        // 加载广告
        mVivoVideoAd.loadAd();
    }

    public void startColorAnim() {
        aboveView.startColorAnim();
    }

    public void startLightBlink() {
        lightBlinkView.startBlink();
    }

    public void startLastAnim() {
        lastAnimView.startAnim();
    }

    public void onSaveToAlbumClick() {
        // Album saving needs no app check before the choice dialog.
        showChooseShareDialog(1);
    }

    public void onShareToFacebookClick() {
        // Checks for a handler of target 2 with mode 2, an image type, before offering the dialog,
        // whichever mode the user picks next. With no match only a toast appears.
        if (isShareAppInstalled(2, 2)) {
            showChooseShareDialog(2);
        } else {
            Toast.makeText(this, getString(R.string.share_no_app_installed), Toast.LENGTH_SHORT).show();
        }
    }

    public void onShareToInstagramClick() {
        // Same check for target 3; a missing handler gives the same toast.
        if (isShareAppInstalled(3, 2)) {
            showChooseShareDialog(3);
        } else {
            Toast.makeText(this, getString(R.string.share_no_app_installed), Toast.LENGTH_SHORT).show();
        }
    }

    public void onShareToOtherClick() {
        // Target 4 opens the choice dialog with no app check.
        showChooseShareDialog(4);
    }

    public final void showChooseShareDialog(final int type) {
        // Builds a dialog with two rows. lyVideo requests mode 1 and lyPhoto mode 2 for the given
        // target. Each goes through the permission check and dismisses the dialog. Width is
        // 0.76666665 of the screen.
        final View chooseView = View.inflate(this, R.layout.dialog_choose_share, null);
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setView(chooseView, false);
        final CommonDialog dialog = builder.build();
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.76666665f);
        dialog.getWindow().setAttributes(wl);
        dialog.getWindow().setBackgroundDrawable(null);
        LinearLayout lyVideo = chooseView.findViewById(R.id.lyVideo);
        lyVideo.setOnTouchListener(new ScaleTouchListener(0.95f));
        lyVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolyActivity.requestShare(PolyActivity.this, type, 1);
                dialog.dismiss();
            }
        });
        LinearLayout lyPhoto = chooseView.findViewById(R.id.lyPhoto);
        lyPhoto.setOnTouchListener(new ScaleTouchListener(0.95f));
        lyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolyActivity.requestShare(PolyActivity.this, type, 2);
                dialog.dismiss();
            }
        });
    }

    public final boolean isShareAppInstalled(int target, int mode) {
        String mimeType = null;
        String packageName = target == 3 ? "tencent.mm" : target == 2 ? "sina.weibo" : null;
        if (mode == 1) {
            mimeType = "video/*";
        } else if (mode == 2) {
            mimeType = "image/*";
        }
        return shareHelper.findShareTarget(this, packageName, mimeType) != null;
    }

    public final void shareWithPermission(final int target, final int mode) {
        // With storage permission already held, sharing starts at once. Otherwise the callback
        // below restarts it through startShare once permission is granted. A denial does nothing
        // beyond the deny action's own handling.
        if (PermissionChecker.hasPermissions(this, PermissionList.STORAGE)) {
            share(target, mode);
        } else {
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onGranted() {
                    PolyActivity.startShare(PolyActivity.this, target, mode);
                }

                @Override
                public void onDenied() {
                }
            };
            String[] permissions = PermissionList.STORAGE;
            if (!PermissionChecker.hasPermissions(this, permissions)) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                boolean alwaysDenied;
                // the first request never counts as permanently denied
                if (defaultSharedPreferences.getBoolean(permissions[0], true)) {
                    SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                    editor.putBoolean(permissions[0], false);
                    editor.apply();
                    alwaysDenied = false;
                } else {
                    alwaysDenied = PermissionChecker.hasAlwaysDenied(this, permissions);
                }
                // When not permanently denied, a runtime request is made through
                // PermissionManager. Otherwise a custom explanation dialog with yes and no choices
                // is built.
                if (!alwaysDenied) {
                    PermissionManager manager = PermissionChecker.from(this).request();
                    // The manifest's requested permissions are read once and cached in a static
                    // unmodifiable list. A manifest with none throws IllegalStateException, and a
                    // missing package throws AssertionError.
                    if (PermissionManager.registeredPermissions == null) {
                        Context context = manager.source.context;
                        List<String> list;
                        try {
                            String[] requestedPermissions = context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                            if (requestedPermissions == null || requestedPermissions.length == 0) {
                                throw new IllegalStateException("You did not register any permissions in the manifest.xml.");
                            }
                            list = Collections.unmodifiableList(Arrays.asList(requestedPermissions));
                        } catch (PackageManager.NameNotFoundException e) {
                            throw new AssertionError("Package name cannot be found.");
                        }
                        PermissionManager.registeredPermissions = list;
                    }
                    // An empty permission array throws before any request is made.
                    if (permissions.length == 0) {
                        throw new IllegalArgumentException("Please enter at least one permission.");
                    }
                    // Any permission not declared in the manifest throws IllegalStateException
                    // naming it.
                    for (String permission : permissions) {
                        if (!PermissionManager.registeredPermissions.contains(permission)) {
                            throw new IllegalStateException(String.format("The permission %1$s is not registered in manifest.xml",
                                    permission));
                        }
                    }
                    // A grant reaches callback.onGranted, which starts the share. A denial goes to
                    // PermissionDeniedAction with the storage-denied message.
                    PermissionManager.FACTORY.create(manager.source).permission(permissions)
                            .whenGranted(new PermissionGrantedAction(callback))
                            .whenDenied(new PermissionDeniedAction(callback, this, R.string.perm_storage_denied))
                            .start();
                } else {
                    // The yes button hands the dialog to PermissionRequester with the callback and
                    // permissions. The no button hands it to PermissionDenyHandler, and both carry
                    // the same denied-message id.
                    PermissionRequester requester = new PermissionRequester(this, callback, permissions,
                            R.string.perm_storage_denied);
                    PermissionDenyHandler denyHandler = new PermissionDenyHandler(this, R.string.perm_storage_denied);
                    View permView = LayoutInflater.from(this).inflate(R.layout.dialog_perm, null);
                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                    builder.setView(permView, false);
                    CommonDialog dialog = builder.build();
                    TextView titleText = permView.findViewById(R.id.tvTitle);
                    titleText.setText(R.string.perm_grant_title);
                    titleText.setTextColor(Color.parseColor("#3DD3E5"));
                    ((TextView) permView.findViewById(R.id.tvContent)).setText(R.string.perm_grant_content);
                    TextView yesText = permView.findViewById(R.id.tvYes);
                    yesText.setTextColor(Color.parseColor("#3DD5E7"));
                    yesText.setText(R.string.perm_yes);
                    yesText.setOnTouchListener(new ScaleTouchListener());
                    yesText.setOnClickListener(new PermissionYesListener(requester, dialog));
                    TextView noText = permView.findViewById(R.id.tvNo);
                    noText.setText(R.string.perm_no);
                    noText.setOnTouchListener(new ScaleTouchListener());
                    noText.setOnClickListener(new PermissionNoListener(denyHandler, dialog));
                    Window permDialogWindow = dialog.getWindow();
                    permDialogWindow.setBackgroundDrawable(null);
                    WindowManager.LayoutParams wl = permDialogWindow.getAttributes();
                    // Dialog width is 0.8666667 of the screen, e.g. 1080 → 936 px.
                    wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8666667f);
                    permDialogWindow.setAttributes(wl);
                }
            }
        }
    }

    /**
     * target: 1 album, 2 weibo, 3 wechat, 4 other; mode: 1 video, 2 photo
     */
    public final void share(int target, int mode) {
        if (progressDialog == null) {
            // Created once with the helper and reused. Every video branch below relies on it when
            // it sets a finish listener and calls toggleExportDialog.
            progressDialog = new ProgressDialog(this, polyHelper);
        }
        if (target == 1) {
            // The image is saved only when not saved yet, then SaveToAlbumTask is queued on the UI
            // thread and the save is logged.
            if (mode == 2) {
                // Saving to the album needs external storage in both modes.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(this, getString(R.string.share_no_sdcard), Toast.LENGTH_SHORT).show();
                } else {
                    if (!polyHelper.isImageSaved(this)) {
                        polyHelper.saveImage(this);
                    }
                    runOnUiThread(new SaveToAlbumTask(this));
                    StatsReporter.logEvent(this, "v3_save_photo", filePath);
                }
            } else if (mode == 1) {
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(this, getString(R.string.share_no_sdcard), Toast.LENGTH_SHORT).show();
                } else {
                    // makeVideo runs only when no video exists yet, and the progress bar is reset
                    // to start from zero. Either way the finish listener is set before
                    // toggleExportDialog. An existing video therefore triggers the listener at
                    // once, and a new one triggers it when progress reaches 100.
                    if (!polyHelper.isVideoSaved(this)) {
                        polyHelper.makeVideo(this);
                        progressDialog.resetProgress();
                    }
                    progressDialog.onFinishListener = new SaveAlbumFinishListener(this);
                    toggleExportDialog();
                }
            }
        } else if (target == 2) {
            if (mode == 2) {
                if (!polyHelper.isImageSaved(this)) {
                    polyHelper.saveImage(this);
                }
                ShareTarget shareTarget = shareHelper.findShareTarget(this, "sina.weibo", "image/*");
                if (shareTarget == null) {
                    runOnUiThread(new FacebookNotInstalledTask(this));
                } else {
                    File file = polyHelper.getImageFile(this);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    shareHelper.share(this, shareTarget, file.getAbsolutePath(), "image/*");
                    StatsReporter.logEvent(this, "v3_share_photo_fb", filePath);
                }
            } else if (mode == 1) {
                // Same video flow as the album, with a FacebookShareFinishListener as the finish
                // action.
                if (!polyHelper.isVideoSaved(this)) {
                    polyHelper.makeVideo(this);
                    progressDialog.resetProgress();
                }
                progressDialog.onFinishListener = new FacebookShareFinishListener(this);
                toggleExportDialog();
            }
        } else if (target == 3) {
            if (mode == 2) {
                // Same image flow as target 2, with the target-3 package, the InsNotInstalledTask
                // and the ins share event.
                if (!polyHelper.isImageSaved(this)) {
                    polyHelper.saveImage(this);
                }
                ShareTarget shareTarget = shareHelper.findShareTarget(this, "tencent.mm", "image/*");
                if (shareTarget == null) {
                    runOnUiThread(new InsNotInstalledTask(this));
                } else {
                    File file = polyHelper.getImageFile(this);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    shareHelper.share(this, shareTarget, file.getAbsolutePath(), "image/*");
                    StatsReporter.logEvent(this, "v3_share_photo_ins", filePath);
                }
            } else if (mode == 1) {
                // Same video flow as the album, with an InsShareFinishListener.
                if (!polyHelper.isVideoSaved(this)) {
                    polyHelper.makeVideo(this);
                    progressDialog.resetProgress();
                }
                progressDialog.onFinishListener = new InsShareFinishListener(this);
                toggleExportDialog();
            }
        } else if (target == 4) {
            if (mode == 2) {
                // Saves the image if needed. When the file exists it goes to ScreenUtils.shareFile
                // with the share_to_friend title and last argument 1, and the share is logged.
                if (!polyHelper.isImageSaved(this)) {
                    polyHelper.saveImage(this);
                }
                File file = polyHelper.getImageFile(this);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    String absolutePath = file.getAbsolutePath();
                    String title = getString(R.string.share_to_friend);
                    ScreenUtils.shareFile(this, title, absolutePath, 1);
                    StatsReporter.logEvent(this, "v3_share_photo_other", filePath);
                }
            } else if (mode == 1) {
                // Same video flow as the album, with an OtherShareFinishListener.
                if (!polyHelper.isVideoSaved(this)) {
                    polyHelper.makeVideo(this);
                    progressDialog.resetProgress();
                }
                progressDialog.onFinishListener = new OtherShareFinishListener(this);
                toggleExportDialog();
            }
        }
    }

    public final void onPolyFinished(int drawStep) {
        // drawStep is the 1-based piece id. Marking comes before the isFinished check, so the
        // piece just placed counts toward finishing. The fill at drawStep runs over 700 ms.
        ScreenUtils.vibrate(this);
        markItemDone(drawStep);
        aboveView.fillColorAt(drawStep, 700);
        Runnable stepTextRunnable;
        // A finished picture logs the finish event and queues the finish animation with finish
        // music. Otherwise the queued runnable only refreshes the step counter.
        if (polyHelper.isFinished()) {
            StatsReporter.logEvent(this, "v3_finish_draw", filePath);
            stepTextRunnable = new Runnable() {
                @Override
                public void run() {
                    playFinishAnimation();
                    MusicManager.Holder.INSTANCE.playFinishMusic();
                }
            };
        } else {
            stepTextRunnable = new Runnable() {
                @Override
                public void run() {
                    stepText.setText(polyHelper.completedIndices.size() + " / " + polyHelper.selectItems.size());
                }
            };
        }
        // The fraction includes the piece just marked, and the cast makes the division floating
        // point. Bonus chance is 5% below 0.3, 10% below 0.8, 20% below 0.9 and 30% from 0.9 up.
        // With 34 pieces, 10 placed gives 0.294 and 5%, while 28 placed gives 0.82 and 20%.
        final float finishPercent = (float) polyHelper.completedIndices.size() / polyHelper.selectItems.size();
        float threshold = finishPercent < 0.3 ? 0.05f : finishPercent < 0.8 ? 0.10f : finishPercent < 0.9 ? 0.20f : 0.30f;
        boolean specialBonus = random.nextFloat() < threshold;
        // On a bonus, the piece just placed (0-based index drawStep - 1) is filled again over
        // 1500 ms, and stepTextRunnable runs after it with effect 3. Otherwise the runnable runs
        // after 700 ms, matching the fillColorAt duration above, with effect 2.
        if (specialBonus) {
            aboveView.fillColorAtDelayed(drawStep - 1, stepTextRunnable,
                    1500);
            MusicManager.Holder.INSTANCE.playEffect(3, true);
        } else {
            handler.postDelayed(stepTextRunnable, 700);
            MusicManager.Holder.INSTANCE.playEffect(2, true);
        }
    }

    /**
     * id is the piece's 1-based id: it finds the entry in the select bar and is the step passed to
     * onPolyFinished.
     */
    public void removeSelectItem(final int id) {
        // The adapter entry is taken out and the whole bar rebound before the finish sequence
        // runs.
        selectAdapter.remove(selectAdapter.getItem(id));
        selectAdapter.notifyDataSetChanged();
        onPolyFinished(id);
    }

    @Override
    public void onDragDrop(DragItemData data) {
        // On a drop the drag view's label is hidden, and the view is animated into the piece's
        // bounds on aboveView. The same rect is the start and the end, with duration 0.
        // SelectOutAnimListener carries the drag data to the animation's end.
        SelectOutAnimListener listener = new SelectOutAnimListener(this, data);
        RectF rectF = aboveView.getBoundsOf(((PolySelectItem) data.item).id);
        data.dragView.setDrawText(false);
        dragLayer.startAnim(null, null, null, data.dragView, 0, rectF, rectF,
                listener, dragLayer);
    }

    @Override
    public DragCallback getDragTarget(DragItemData data) {
        return null;
    }

    @Override
    public boolean isDragEnabled() {
        // Drag stays enabled, the state is 0, and resetDragState keeps nothing to clear.
        return true;
    }

    @Override
    public int getDragState() {
        return 0;
    }

    @Override
    public void resetDragState() {
    }

    @Override
    public boolean isDropOnCanvas(DragItemData data) {
        int id = ((PolySelectItem) data.item).id;
        // The touch y is shifted back by the presenter's lift offset and forward by the drag
        // view's top margin before the lookup. For example, 900 - 400 + 20 = 520. The drop counts
        // only when the piece found there has the dragged item's id.
        int index = touchView.findIndexAt(id, data.touchX, data.touchY - polyPresenter.dragOffset +
                data.dragView.getSelectViewMarginT());
        return index == ((PolySelectItem) data.item).id;
    }

    public void startDragFromSelect(View itemSelectView, PolySelectItem item) {
        // Any drag in progress is cancelled before the next item leaves the bar.
        dragLayer.cancelDrag();
        selectAdapter.remove(item.position);
        selectAdapter.notifyDataSetChanged();
        // The slot's screen rect is recorded in dragRect so a missed drop can fly back to it.
        dragLayer.getViewLocation(itemSelectView, dragPoint);
        float scale = touchView.getScaleMatrixScaleX();
        float startX = dragPoint[0];
        float startY = dragPoint[1];
        dragRect.set(dragPoint[0], dragPoint[1], (dragPoint[0] + itemSelectView.getWidth()),
                (dragPoint[1] + itemSelectView.getHeight()));
        // The dragged copy is sized to the piece times the current canvas scale, so it matches the
        // piece as drawn.
        float scaledW = item.width * scale;
        float scaledH = item.height * scale;
        float finalScale = touchView.getFinalScale();
        int duration = PolyPresenter.animDuration;
        PolySelectView selectView = (PolySelectView) itemSelectView;
        float textSize = selectView.getTextSize();
        float marginL = selectView.getMarginL();
        float marginT = selectView.getMarginT();
        // This activity is in the list too, registered in onCreate, but its onDragStart does
        // nothing.
        for (PolyPresenter.DragItemListener listener : polyPresenter.dragItemListeners) {
            listener.onDragStart(this, item, duration);
        }
        // lift the dragged view further above the finger the less the canvas is zoomed
        float offsetDp = 160.0f - (finalScale - 1.0f) / (polyHelper.getMaxScale() / polyHelper.baseScale - 1.0f) * 100.0f;
        // With getMaxScale() / baseScale equal to 5, a finalScale of 1 gives 160 dp, 3 gives 160 -
        // 0.5 × 100 = 110 dp, and 5 gives 60 dp. The dp value is converted to pixels and stored on
        // the presenter.
        polyPresenter.dragOffset = ScreenUtils.dp2px(polyPresenter.context, offsetDp);
        polyPresenter.dragging = true;
        // A fresh DragItemData replaces any earlier one. Its offsets are the last touch point
        // minus the slot's top-left, so the view keeps the point where the finger gripped it.
        polyPresenter.dragItem = new DragItemData();
        DragItemData dragItem = polyPresenter.dragItem;
        dragItem.dropped = false;
        dragItem.offsetX = polyPresenter.lastX - startX;
        dragItem.offsetY = polyPresenter.lastY - startY;
        dragItem.source = this;
        dragItem.item = item;
        PolyDragView dragView = new PolyDragView(polyPresenter.context, item.id, scaledW, scaledH, finalScale);
        dragItem.dragView = dragView;
        dragView.setSelectViewTextSize(textSize);
        dragView.setSelectViewMarginL(marginL);
        dragView.setSelectViewMarginT(marginT);
        // The view is placed at the last touch y plus dragOffset, the same offset isDropOnCanvas
        // subtracts. handleMove then runs once so the presenter's state matches before the first
        // real move.
        dragView.moveTo((int) polyPresenter.lastX, (int) (polyPresenter.lastY + polyPresenter.dragOffset));
        polyPresenter.handleMove(polyPresenter.lastX, polyPresenter.lastY);

        // Tips are shown for the dragged piece, flagged when no piece has been placed yet.
        boolean firstStep = polyHelper.completedIndices.size() == 0;
        lightTipsView.showTips(item.id, firstStep);
    }

    @Override
    public void onDragBounds(RectF rectF) {
        // Drags may range over the whole drag layer.
        rectF.set(0, 0, dragLayer.getWidth(), dragLayer.getHeight());
    }

    @Override
    public void getDragOffset(float[] result) {
        // Reports aboveView's position in dragLayer coordinates into the caller's array.
        dragLayer.getViewLocation(aboveView, result);
    }

    @Override
    public void animateSelectOut(final DragItemData data) {

    }

    public void markItemDone(int id) {
        // The id is 1-based. Id 5 marks selectItems[4] done and appends 4 to completedIndices.
        // Both views are invalidated so the number and the fill redraw.
        polyHelper.selectItems.get(id - 1).setDone(true);
        polyHelper.completedIndices.add(id - 1);
        detailNumView.postInvalidate();
        aboveView.postInvalidate();
    }

    public void completeProgressDialog() {
        // Runs the finish listener that share last set, if any; progressDialog must already exist.
        ProgressDialog.FinishListener onFinishListener = progressDialog.onFinishListener;
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    public void updateThemeColors() {
        // The theme index comes from settings. An open theme list is scrolled to it as well.
        final int themeIndex = PolySettings.getThemeIndex();
        if (themeRecyclerView != null) {
            themeRecyclerView.smoothScrollToPosition(PolySettings.getThemeIndex());
        }

        // Cases are 0, 1, 3, 2 and 4. Only case 2 swaps in the snow dot and line drawables, and
        // only case 4 changes the album icon. Any other index leaves these views as they are, but
        // it is still passed to the four overlays below.
        switch (themeIndex) {
            case 0:
                dragLayer.setBackgroundResource(R.drawable.bg_poly_star);
                homeButton.setImageResource(R.drawable.ic_home_star);
                customButton.setImageResource(R.drawable.ic_custom_star);
                stepText.setTextColor(Color.WHITE);
                replayButton.setImageResource(R.drawable.ic_replay_star);
                saveToAlbumDot.setImageResource(R.drawable.share_dot);
                saveToAlbumLine.setImageResource(R.drawable.share_line);
                saveToAlbumIcon.setImageResource(R.drawable.save_to_album);
                saveToAlbumText.setTextColor(Color.WHITE);
                facebookDot.setImageResource(R.drawable.share_dot);
                facebookLine.setImageResource(R.drawable.share_line);
                facebookText.setTextColor(Color.WHITE);
                instagramDot.setImageResource(R.drawable.share_dot);
                instagramLine.setImageResource(R.drawable.share_line);
                instagramText.setTextColor(Color.WHITE);
                otherDot.setImageResource(R.drawable.share_dot);
                otherLine.setImageResource(R.drawable.share_line);
                otherText.setTextColor(Color.WHITE);
                copyText1.setTextColor(Color.WHITE);
                copyText2.setTextColor(0xFFEB5288);
                copyText3.setTextColor(Color.WHITE);
                shareUpText.setTextColor(Color.WHITE);
                break;
            case 1:
                dragLayer.setBackgroundResource(R.drawable.bg_poly_forest);
                homeButton.setImageResource(R.drawable.ic_home_forest);
                customButton.setImageResource(R.drawable.ic_custom_forest);
                stepText.setTextColor(0xFF00DCC9);
                replayButton.setImageResource(R.drawable.ic_replay_forest);
                saveToAlbumDot.setImageResource(R.drawable.share_dot);
                saveToAlbumLine.setImageResource(R.drawable.share_line);
                saveToAlbumIcon.setImageResource(R.drawable.save_to_album);
                saveToAlbumText.setTextColor(0xFF00857A);
                facebookDot.setImageResource(R.drawable.share_dot);
                facebookLine.setImageResource(R.drawable.share_line);
                facebookText.setTextColor(0xFF00857A);
                instagramDot.setImageResource(R.drawable.share_dot);
                instagramLine.setImageResource(R.drawable.share_line);
                instagramText.setTextColor(0xFF00857A);
                otherDot.setImageResource(R.drawable.share_dot);
                otherLine.setImageResource(R.drawable.share_line);
                otherText.setTextColor(0xFF00857A);
                copyText1.setTextColor(0xFF00857A);
                copyText2.setTextColor(0xFFFFFCFD);
                copyText3.setTextColor(0xFF00857A);
                shareUpText.setTextColor(0xFF00DCC9);
                break;
            case 3:
                dragLayer.setBackgroundResource(R.drawable.bg_poly_pink);
                homeButton.setImageResource(R.drawable.ic_home_pink);
                customButton.setImageResource(R.drawable.ic_custom_pink);
                stepText.setTextColor(Color.WHITE);
                replayButton.setImageResource(R.drawable.ic_replay_pink);
                saveToAlbumDot.setImageResource(R.drawable.share_dot);
                saveToAlbumLine.setImageResource(R.drawable.share_line);
                saveToAlbumIcon.setImageResource(R.drawable.save_to_album);
                saveToAlbumText.setTextColor(Color.WHITE);
                facebookDot.setImageResource(R.drawable.share_dot);
                facebookLine.setImageResource(R.drawable.share_line);
                facebookText.setTextColor(Color.WHITE);
                instagramDot.setImageResource(R.drawable.share_dot);
                instagramLine.setImageResource(R.drawable.share_line);
                instagramText.setTextColor(Color.WHITE);
                otherDot.setImageResource(R.drawable.share_dot);
                otherLine.setImageResource(R.drawable.share_line);
                otherText.setTextColor(Color.WHITE);
                copyText1.setTextColor(Color.WHITE);
                copyText2.setTextColor(0xFFEB5288);
                copyText3.setTextColor(Color.WHITE);
                shareUpText.setTextColor(Color.WHITE);
                break;
            case 2:
                dragLayer.setBackgroundResource(R.drawable.bg_poly_snow);
                homeButton.setImageResource(R.drawable.ic_home_snow);
                customButton.setImageResource(R.drawable.ic_custom_snow);
                stepText.setTextColor(0xFF575757);
                replayButton.setImageResource(R.drawable.ic_replay_snow);
                saveToAlbumDot.setImageResource(R.drawable.share_dot_snow);
                saveToAlbumLine.setImageResource(R.drawable.share_line_snow);
                saveToAlbumIcon.setImageResource(R.drawable.save_to_album);
                saveToAlbumText.setTextColor(0xFF8C8C8C);
                facebookDot.setImageResource(R.drawable.share_dot_snow);
                facebookLine.setImageResource(R.drawable.share_line_snow);
                facebookText.setTextColor(0xFF8C8C8C);
                instagramDot.setImageResource(R.drawable.share_dot_snow);
                instagramLine.setImageResource(R.drawable.share_line_snow);
                instagramText.setTextColor(0xFF8C8C8C);
                otherDot.setImageResource(R.drawable.share_dot_snow);
                otherLine.setImageResource(R.drawable.share_line_snow);
                otherText.setTextColor(0xFF8C8C8C);
                copyText1.setTextColor(0xFF8C8C8C);
                copyText2.setTextColor(0xFFEB5288);
                copyText3.setTextColor(0xFF8C8C8C);
                shareUpText.setTextColor(0xFF575757);
                break;
            case 4:
                dragLayer.setBackgroundResource(R.drawable.bg_poly_default);
                homeButton.setImageResource(R.drawable.ic_home_default);
                customButton.setImageResource(R.drawable.ic_custom_default);
                stepText.setTextColor(Color.WHITE);
                replayButton.setImageResource(R.drawable.ic_replay_default);
                saveToAlbumDot.setImageResource(R.drawable.share_dot);
                saveToAlbumLine.setImageResource(R.drawable.share_line);
                saveToAlbumIcon.setImageResource(R.drawable.save_to_album_default);
                saveToAlbumText.setTextColor(Color.WHITE);
                facebookDot.setImageResource(R.drawable.share_dot);
                facebookLine.setImageResource(R.drawable.share_line);
                facebookText.setTextColor(Color.WHITE);
                instagramDot.setImageResource(R.drawable.share_dot);
                instagramLine.setImageResource(R.drawable.share_line);
                instagramText.setTextColor(Color.WHITE);
                otherDot.setImageResource(R.drawable.share_dot);
                otherLine.setImageResource(R.drawable.share_line);
                otherText.setTextColor(Color.WHITE);
                copyText1.setTextColor(0xFF959595);
                copyText2.setTextColor(0xFFEDC047);
                copyText3.setTextColor(0xFF959595);
                shareUpText.setTextColor(Color.WHITE);
                break;
        }

        // These four overlays draw theme-dependent colours themselves, so each gets the index and
        // a redraw.
        detailNumView.setThemeInd(themeIndex);
        detailNumView.postInvalidate();
        underLineView.setThemeInd(themeIndex);
        underLineView.postInvalidate();
        aboveView.setThemeInd(themeIndex);
        aboveView.postInvalidate();
        lastAnimView.setThemeInd(themeIndex);
        lastAnimView.postInvalidate();
    }

    @Override
    public void onDragStart(ThemeChangeListener source, Object item, int duration) {

    }

    @Override
    public int getThemeIndex() {
        return 0;
    }

    @Override
    public void onDragEnd(Object data, DragItemData itemData, boolean cancels, boolean dropped) {
        // dropped false means the drop missed. The item goes back to its old slot in the
        // select bar, with a sound and a vibration.
        if (!dropped) {
            // A missed drop plays effect 4 and vibrates before the item is put back.
            MusicManager.Holder.INSTANCE.playEffect(4, true);
            ScreenUtils.vibrate(this);
            PolySelectItem item = (PolySelectItem) itemData.item;
            int position = item.position;
            // The item goes back into the bar at its own position.
            selectAdapter.setSelectedItem(position, item);
            SelectPolyLinearLayoutManager layoutManager = (SelectPolyLinearLayoutManager)
                    recyclerView.getLayoutManager();
            ScrollAnimCallback animCallback = new ScrollAnimCallback(this, layoutManager);
            View prevView = null;
            View nextView = null;
            View curView = null;
            // Position 0 scrolls to the start and uses the first view as the neighbour. For a
            // later position, the last slot first scrolls to the end. The neighbour is the view at
            // position - 1, and if that is not laid out, the view at the position itself is used
            // and scrolled to.
            if (position == 0) {
                layoutManager.scrollToPosition(0);
                nextView = layoutManager.findViewByPosition(0);
            } else {
                if (position == selectAdapter.getItemCount() - 1) {
                    layoutManager.scrollToPosition(selectAdapter.getItemCount() - 1);
                }
                prevView = layoutManager.findViewByPosition(position - 1);
                if (prevView == null) {
                    curView = layoutManager.findViewByPosition(position);
                    layoutManager.scrollToPosition(position);
                }
            }
            // placed is set true on the drag data before the return animation.
            itemData.placed = true;
            // The return flight starts from the drag view's current bounds and measured size, and
            // ends at dragRect over 840 ms. Bar scrolling is turned off first, and
            // ScrollAnimCallback holds the layout manager.
            Rect viewBounds = new Rect();
            dragLayer.getViewBounds(itemData.dragView, viewBounds);
            RectF endRectF = new RectF(viewBounds.left, viewBounds.top,
                    viewBounds.left + itemData.dragView.getMeasuredWidth(),
                    viewBounds.top + itemData.dragView.getMeasuredHeight());
            layoutManager.setScrollEnabled(false);
            dragLayer.startAnim(prevView, curView, nextView,
                    itemData.dragView, 840, endRectF, dragRect, animCallback,
                    dragLayer);
        }
    }

    @Override
    public void onDragReset(DragItemData data) {
        // A reset drag hides the tips shown when it started.
        lightTipsView.hideTips();
    }

    public final void refreshDisplayNumMode() {
        // The setting goes to the number overlay, and the bar is rebound so its items redraw with
        // the same mode.
        final boolean isDisplayNum = PolySettings.isDisplayNum();
        detailNumView.setIsDisplayNum(isDisplayNum);
        detailNumView.postInvalidate();
        selectAdapter.notifyDataSetChanged();
    }

    /*
    Custom theme dialog action
     */
    public final void showCustomThemeDialog() {
        // A new dialog is built on each call, while the theme adapter is made once and reused.
        // themeRecyclerView is pointed at the new list, so updateThemeColors scrolls that list.
        final View customView = LayoutInflater.from(this).inflate(
                R.layout.dialog_poly_custom, null);
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setView(customView, false);
        builder.cancelable = true;
        CommonDialog dialog = builder.build();
        if (themeAdapter == null) {
            themeAdapter = new CustomThemeAdapter(this);
        }
        themeRecyclerView = customView.findViewById(R.id.rvTheme);
        themeRecyclerView.setAdapter(themeAdapter);
        themeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL
                , false));
        themeRecyclerView.smoothScrollToPosition(PolySettings.getThemeIndex());
        final ToggleImageView toggleIvMusic = customView.findViewById(R.id.toggleIvMusic);
        final LinearLayout lyMusicCalm = customView.findViewById(R.id.lyMusicCalm);
        final ToggleImageView toggleIvMusicSelectCalm = customView.findViewById(R.id.toggleIvMusicSelectCalm);
        final ImageView ivMusicTickCalm = customView.findViewById(R.id.ivMusicTickCalm);
        final LinearLayout lyMusicMystery = customView.findViewById(R.id.lyMusicMystery);
        final ToggleImageView toggleIvMusicSelectMystery = customView.findViewById(R.id.toggleIvMusicSelectMystery);
        final ImageView ivMusicTickMystery = customView.findViewById(R.id.ivMusicTickMystery);
        final LinearLayout lyMusicSweetDreams = customView.findViewById(R.id.lyMusicSweetDreams);
        final ToggleImageView toggleIvMusicSelectSweetDreams = customView.findViewById(R.id.toggleIvMusicSelectSweetDreams);
        final ImageView ivMusicTickSweetDreams = customView.findViewById(R.id.ivMusicTickSweetDreams);
        final LinearLayout lyMusicQuiet = customView.findViewById(R.id.lyMusicQuiet);
        final ToggleImageView toggleIvMusicSelectQuiet = customView.findViewById(R.id.toggleIvMusicSelectQuiet);
        final ImageView ivMusicTickQuiet = customView.findViewById(R.id.ivMusicTickQuiet);
        final LinearLayout lyMusicMorningSun = customView.findViewById(R.id.lyMusicMorningSun);
        final ToggleImageView toggleIvMusicSelectMorningSun = customView.findViewById(R.id.toggleIvMusicSelectMorningSun);
        final ImageView ivMusicTickMorningSun = customView.findViewById(R.id.ivMusicTickMorningSun);
        final ToggleImageView toggleIvDisplayNum = customView.findViewById(R.id.toggleIvDisplayNum);
        // The display-number row shows unless AB_TEST_DISPLAY_NUM_SETTING is stored false; its
        // default is true.
        customView.findViewById(R.id.toggleIvDisplayNumly).setVisibility(PolySettings.prefs.getBoolean(
                "AB_TEST_DISPLAY_NUM_SETTING", true) ? View.VISIBLE : View.GONE);
        // Every music row shares this listener. It clears all five ticks and toggles, then marks
        // the clicked row and stores its index: Calm 0, Mystery 1, SweetDreams 2, Quiet 3,
        // MorningSun 4. Any other view falls to the default branch, which restores the marks from
        // the stored index.
        View.OnClickListener musicClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                toggleIvMusicSelectCalm.setChecked(false);
                toggleIvMusicSelectMystery.setChecked(false);
                toggleIvMusicSelectSweetDreams.setChecked(false);
                toggleIvMusicSelectQuiet.setChecked(false);
                toggleIvMusicSelectMorningSun.setChecked(false);
                ivMusicTickCalm.setVisibility(View.INVISIBLE);
                ivMusicTickMystery.setVisibility(View.INVISIBLE);
                ivMusicTickSweetDreams.setVisibility(View.INVISIBLE);
                ivMusicTickQuiet.setVisibility(View.INVISIBLE);
                ivMusicTickMorningSun.setVisibility(View.INVISIBLE);
                switch (v.getId()) {
                    case R.id.lyMusicCalm:
                        toggleIvMusicSelectCalm.setChecked(true);
                        ivMusicTickCalm.setVisibility(View.VISIBLE);
                        PolySettings.setMusicIndex(0);
                        MusicManager.Holder.INSTANCE.updateMusic();
                        break;
                    case R.id.lyMusicMorningSun:
                        toggleIvMusicSelectMorningSun.setChecked(true);
                        ivMusicTickMorningSun.setVisibility(View.VISIBLE);
                        PolySettings.setMusicIndex(4);
                        MusicManager.Holder.INSTANCE.updateMusic();
                        break;
                    case R.id.lyMusicMystery:
                        toggleIvMusicSelectMystery.setChecked(true);
                        ivMusicTickMystery.setVisibility(View.VISIBLE);
                        PolySettings.setMusicIndex(1);
                        MusicManager.Holder.INSTANCE.updateMusic();
                        break;
                    case R.id.lyMusicQuiet:
                        toggleIvMusicSelectQuiet.setChecked(true);
                        ivMusicTickQuiet.setVisibility(View.VISIBLE);
                        PolySettings.setMusicIndex(3);
                        MusicManager.Holder.INSTANCE.updateMusic();
                        break;
                    case R.id.lyMusicSweetDreams:
                        toggleIvMusicSelectSweetDreams.setChecked(true);
                        ivMusicTickSweetDreams.setVisibility(View.VISIBLE);
                        PolySettings.setMusicIndex(2);
                        MusicManager.Holder.INSTANCE.updateMusic();
                        break;
                    default:
                        int musicInd = PolySettings.getMusicIndex();
                        if (musicInd == 0) {
                            toggleIvMusicSelectCalm.setChecked(true);
                            ivMusicTickCalm.setVisibility(View.VISIBLE);
                        } else if (musicInd == 1) {
                            toggleIvMusicSelectMystery.setChecked(true);
                            ivMusicTickMystery.setVisibility(View.VISIBLE);
                        } else if (musicInd == 2) {
                            toggleIvMusicSelectSweetDreams.setChecked(true);
                            ivMusicTickSweetDreams.setVisibility(View.VISIBLE);
                        } else if (musicInd == 3) {
                            toggleIvMusicSelectQuiet.setChecked(true);
                            ivMusicTickQuiet.setVisibility(View.VISIBLE);
                        } else if (musicInd == 4) {
                            toggleIvMusicSelectMorningSun.setChecked(true);
                            ivMusicTickMorningSun.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };
        toggleIvMusic.setChecked(PolySettings.isMusicEnabled());
        // Called once with the master toggle, which hits the default branch, so the dialog opens
        // with the saved track marked.
        musicClickListener.onClick(toggleIvMusic);
        toggleIvDisplayNum.setChecked(PolySettings.isDisplayNum());
        toggleIvMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The negation is computed before the write, so each tap flips enableMusic, and
                // the music manager then applies it.
                final boolean musicEnable = !PolySettings.isMusicEnabled();
                PolySettings.prefs.edit().putBoolean("enableMusic", musicEnable).apply();
                MusicManager.Holder.INSTANCE.updateMusic();
            }
        });
        lyMusicCalm.setOnClickListener(musicClickListener);
        lyMusicMystery.setOnClickListener(musicClickListener);
        lyMusicSweetDreams.setOnClickListener(musicClickListener);
        lyMusicQuiet.setOnClickListener(musicClickListener);
        lyMusicMorningSun.setOnClickListener(musicClickListener);
        toggleIvDisplayNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is the negation of the current setting, read before any write. It
                // is stored under POLY_DISPLAY_NUM, and the views are refreshed.
                final boolean isDisplayNum = !PolySettings.isDisplayNum();
                PolySettings.setDisplayNum(true);
                PolySettings.prefs.edit()
                        .putBoolean("POLY_DISPLAY_NUM", isDisplayNum).apply();
                refreshDisplayNumMode();
            }
        });
        customView.findViewById(R.id.lyClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        Window customDialogWindow = dialog.getWindow();
        customDialogWindow.setBackgroundDrawable(null);
        WindowManager.LayoutParams wl = customDialogWindow.getAttributes();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Dialog width is 0.84444445 of the screen, e.g. 1080 → 912 px.
        wl.width = (int) (dm.widthPixels * 0.84444445f);
        customDialogWindow.setAttributes(wl);
    }
}
