/*
 * Turns the photo kept in PreviewActivity.selectedImage into an editable canvas: the photo sits
 * behind a frame overlay that the user drags, pinches and twists, over a blurred copy of itself,
 * and the whole canvas can be saved as a JPEG. The bottom menu opens one of four panels through
 * highlightMenu and showPanel: frame choice with opacity, tone adjustments, sticker picker, and
 * the alpha/hue/colour bars for the selected sticker. Tone changes run on AsyncTasks with
 * GPUImage. originalBitmap is the fitted photo, currentBitmap the base the next filter starts
 * from, and previewBitmap the last filtered result shown. Stickers are children of stickerLayer,
 * and the ones with a visible border are the selection that the alpha, hue and colour controls
 * change.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telnoza.makarsankranti.photo.frame.adapter.StickerAdapter;
import com.telnoza.makarsankranti.photo.frame.a.FrameApplication;
import com.telnoza.makarsankranti.photo.frame.a.ImageUtils;
import com.telnoza.makarsankranti.photo.frame.b.FrameLabel;
import com.telnoza.makarsankranti.photo.frame.d.FilterAdjusterFactory;
import com.telnoza.makarsankranti.photo.frame.msl.ImageStickerView.view.StickerModel;
import com.telnoza.makarsankranti.photo.frame.msl.ImageStickerView.view.StickerView;
import com.telnoza.makarsankranti.photo.frame.msl.ImageStickerView.view.TabHost;
import com.telnoza.makarsankranti.photo.frame.msl.TextStickerView.TextActivity;
import com.telnoza.makarsankranti.photo.frame.msl.TextStickerView.TextInfo;
import com.telnoza.makarsankranti.photo.frame.msl.TextStickerView.TextStickerLayout;
import com.telnoza.makarsankranti.photo.frame.util.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uz.shift.colorpicker.LineColorPicker;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * One instance is the listener for the menu clicks, the frame touches, every seek bar and both
 * sticker callback interfaces, so each handler tells its sources apart by view id or by the
 * runtime type of the view.
 */
public class WorkActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, StickerView.TouchEventListener, TextStickerLayout.TouchEventListener {
    /**
     * image shows the photo and carries the gesture matrix, backImage shows the blurred backdrop,
     * and frameImage is the overlay that receives the touches that move image.
     */
    ImageView image, backImage, frameImage;
    SharedPreferences prefs;
    /**
     * Created in onCreate and used only by loadFrames to fetch the frame list.
     */
    RequestQueue requestQueue;
    /**
     * One adapter per sticker tab, built in setupTabs and swapped into stickerRecycler by tab
     * index.
     */
    private StickerAdapter decoAdapter, circleAdapter, linesAdapter,
            flowerAdapter, musicAdapter, heartsAdapter, loveAdapter, starsAdapter, festivalAdapter, birthdayAdapter;
    LinearLayout seekbarContainer;
    RelativeLayout stickerContainer;
    RelativeLayout stickerLayer;
    RelativeLayout textColorLayout;
    private Animation showAnim, hideAnim;
    private SeekBar brightSeekBar, warmthSeekBar, contrastSeekBar, satSeekBar, penSeekBar, blurSeekBar, alphaSeekBar, hueSeekBar;
    private View selectedView;
    private RecyclerView stickerRecycler;
    private TabHost tabHost;
    private boolean editingText = false;
    /**
     * The slot order is relied on elsewhere. handleBack clears menuItems[0] to [3] as frame,
     * adjust, sticker and text, and adjustItems and adjustPanels both run brightness, contrast,
     * saturation, warmth, blur, so button and panel at the same index belong together.
     */
    private View[] menuItems = new View[5], adjustItems = new View[5], panels = new View[4], adjustPanels = new View[5];
    RelativeLayout mainLayout, hueLayout;
    private LineColorPicker colorPicker;
    private FrameAdapter frameAdapter;
    RecyclerView frameRecycler;
    int maxSampleSize = 10, sampleDivisor = 4;
    /**
     * All three start as the same fitted bitmap in setPreviewBitmap. The tone buttons, FilterTask
     * and AdjustmentsTask then move them apart as described in the overview.
     */
    Bitmap previewBitmap, originalBitmap, currentBitmap;
    LinearLayout adjustLayout, penLayout, toolsBackground;
    /**
     * Pixel bounds set in onCreate; the photo is fitted inside screenWidth by availableHeight.
     */
    float screenWidth, availableHeight;
    /**
     * Holds the progress of whichever seek bar changed last; FilterTask takes it when it is made,
     * on the UI thread.
     */
    int seekValue = 0, defaultScale = 1;
    // "ok" marks an adjustment that differs from its default value
    String blurPending = "", brightPending = "", contrastPending = "", pendingFlag = "", satPending = "", warmthPending = "";
    /**
     * Filled by the loadFrames response and handed to FrameAdapter as the same list object, so the
     * adapter reads these entries directly.
     */
    ArrayList<FrameLabel> frameList = new ArrayList<>();
    private Matrix matrix = new Matrix();// current transform of the photo
    private Matrix savedMatrix = new Matrix();// transform at the start of the gesture
    private int touchMode = 0;// NONE - 0, DRAG - 1, ZOOM - 2
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger went down; the zoom factor is the current spacing
     * divided by this, e.g. 100 px growing to 150 px gives a scale of 1.5.
     */
    private float oldDistance = 1f; //old distance
    private float oldAngle = 0f, newAngle = 0f;// finger angles used for rotation
    private float[] pointerCoords = null;// pointer coordinates when the second finger went down
    Typeface fontTypeface;
    ProgressBar progressBar;
    /**
     * Each of these drawable arrays feeds one StickerAdapter in setupTabs. Array order is the
     * order shown in the strip, and a click hands the chosen resource id to addSticker.
     */
    private final int[] birthImages = new int[]{R.drawable.births_1, R.drawable.births_2, R.drawable.births_3, R.drawable.births_4, R.drawable.births_5,
            R.drawable.births_6, R.drawable.births_7, R.drawable.births_8, R.drawable.births_9, R.drawable.births_10, R.drawable.births_11, R.drawable.births_12,
            R.drawable.births_13, R.drawable.births_14, R.drawable.births_15, R.drawable.births_16, R.drawable.births_17, R.drawable.births_18, R.drawable.births_19,
            R.drawable.births_20, R.drawable.births_21, R.drawable.births_22, R.drawable.births_23, R.drawable.births_24, R.drawable.births_25, R.drawable.births_26};

    private final int[] circleImages = new int[]{R.drawable.circles_1, R.drawable.circles_2, R.drawable.circles_3, R.drawable.circles_4, R.drawable.circles_5, R.drawable.circles_6,
            R.drawable.circles_7, R.drawable.circles_8, R.drawable.circles_9, R.drawable.circles_10, R.drawable.circles_11, R.drawable.circles_12, R.drawable.circles_13, R.drawable.circles_14, R.drawable.circles_15, R.drawable.circles_16, R.drawable.circles_17};

    private final int[] decoImages = new int[]{R.drawable.deco_s1, R.drawable.deco_s3, R.drawable.deco_s5, R.drawable.deco_s9, R.drawable.deco_s10, R.drawable.deco_s11,
            R.drawable.deco_s13, R.drawable.deco_s14, R.drawable.deco_s15, R.drawable.deco_s16, R.drawable.deco_s17, R.drawable.deco_s19, R.drawable.deco_s21, R.drawable.deco_s22, R.drawable.deco_s23,
            R.drawable.deco_s24, R.drawable.deco_s25, R.drawable.deco_s26, R.drawable.deco_s27, R.drawable.deco_s28, R.drawable.deco_s29, R.drawable.deco_s30, R.drawable.deco_s31, R.drawable.deco_s32,
            R.drawable.deco_s33, R.drawable.deco_s34, R.drawable.deco_s35, R.drawable.deco_s34};

    private final int[] festivalImages = new int[]{R.drawable.fests_1, R.drawable.festis_2, R.drawable.festis_3, R.drawable.festis_4, R.drawable.festis_5, R.drawable.festis_6,
            R.drawable.festis_7, R.drawable.festis_8, R.drawable.festis_9, R.drawable.festis_10, R.drawable.festis_11, R.drawable.festis_12, R.drawable.festis_13, R.drawable.festis_14};

    private final int[] flowerImages = new int[]{R.drawable.flowera_1, R.drawable.flowera_2, R.drawable.flowera_3, R.drawable.flowera_4, R.drawable.flowera_5, R.drawable.flowera_6,
            R.drawable.flowera_7, R.drawable.flowera_8, R.drawable.flowera_9, R.drawable.flowera_10,};

    private final int[] heartImages = new int[]{R.drawable.heart_s1, R.drawable.heart_s2, R.drawable.heart_s3, R.drawable.hearts_4, R.drawable.hearts_5,
            R.drawable.hearts_6, R.drawable.hearts_7, R.drawable.hearts_8, R.drawable.hearts_9, R.drawable.heart_s10, R.drawable.heart_s11, R.drawable.heart_s12, R.drawable.heart_s13, R.drawable.heart_s14, R.drawable.heart_s15, R.drawable.heart_s16, R.drawable.heart_s17, R.drawable.heart_s18, R.drawable.heart_s19, R.drawable.heart_s20, R.drawable.heart_s21, R.drawable.heart_s22, R.drawable.heart_s23, R.drawable.heart_s24, R.drawable.heart_s25, R.drawable.heart_s26, R.drawable.heart_s27, R.drawable.heart_s28, R.drawable.heart_s29,
            R.drawable.heart_s30, R.drawable.heart_s31, R.drawable.heart_s32, R.drawable.heart_s33, R.drawable.heart_s34, R.drawable.heart_s35, R.drawable.heart_s36, R.drawable.heart_s37, R.drawable.heart_s38, R.drawable.hearts_39, R.drawable.hearts_40};

    private final int[] lineImages = new int[]{R.drawable.lines_1, R.drawable.lines_2, R.drawable.lines_3, R.drawable.lines_5, R.drawable.lines_7, R.drawable.lines_8, R.drawable.lines_10,
            R.drawable.lines_11, R.drawable.lines_12, R.drawable.lines_13, R.drawable.lines_14, R.drawable.lines_15};

    private final int[] loveImages = new int[]{R.drawable.loves_1, R.drawable.loves_2, R.drawable.loves_3, R.drawable.loves_4, R.drawable.loves_5, R.drawable.loves_6, R.drawable.loves_7,
            R.drawable.loves_8, R.drawable.loves_9, R.drawable.loves_10, R.drawable.loves_11, R.drawable.loves_12, R.drawable.loves_13, R.drawable.loves_14,
            R.drawable.loves_15, R.drawable.loves_16, R.drawable.loves_17, R.drawable.loves_18, R.drawable.loves_19, R.drawable.loves_20, R.drawable.loves_21, R.drawable.loves_22, R.drawable.loves_23, R.drawable.loves_24,
            R.drawable.loves_25, R.drawable.loves_26, R.drawable.loves_27, R.drawable.loves_28, R.drawable.loves_29, R.drawable.loves_30,
            R.drawable.loves_31, R.drawable.loves_32, R.drawable.loves_33, R.drawable.loves_34, R.drawable.loves_35, R.drawable.loves_37, R.drawable.loves_38, R.drawable.loves_39};

    private final int[] musicImages = new int[]{R.drawable.musics_1, R.drawable.musics_2, R.drawable.musics_3, R.drawable.musics_4, R.drawable.musics_5, R.drawable.musics_6, R.drawable.musics_7,
            R.drawable.musics_8, R.drawable.musics_9, R.drawable.musics_10, R.drawable.musics_11, R.drawable.musics_12};

    private final int[] starImages = new int[]{R.drawable.starss_1, R.drawable.starss_2, R.drawable.starss_3, R.drawable.starss_4, R.drawable.starss_5, R.drawable.starss_6, R.drawable.starss_7,
            R.drawable.starss_8, R.drawable.starss_9, R.drawable.starss_10, R.drawable.starss_11, R.drawable.starss_12, R.drawable.starss_13, R.drawable.starss_14,};
    /**
     * Parsed with Color.parseColor in onCreate, so every entry must be a valid #rrggbb string or
     * parseColor throws and the activity fails to start.
     */
    String[] colorPalette = {"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f",
            "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
    /**
     * Set by handleBack for one second; a back press inside that window leaves the editor.
     */
    boolean exitPressed = false;

    /**
     * The setup order matters. The canvas is sized from the fitted photo before anything is drawn,
     * initSeekBars assigns colorPicker and stickerLayer before the colour-picker setup uses them,
     * and the slide animations exist before showPanel plays them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_work);
        requestQueue = Volley.newRequestQueue(this);

        // Hides the action bar so the canvas gets the full height left after the bottom strip.
        getSupportActionBar().hide();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // get some basic information about the screen we're using
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
       // Width in physical pixels, the horizontal bound for fitting the photo.
       screenWidth = (float) metrics.widthPixels;

        // keep some room at the bottom of the screen
        availableHeight = metrics.heightPixels - DisplayUtils.dpToPx(this, 47);


        // The bitmap ImageUtils.fitBitmap returns for the photo within screenWidth by
        // availableHeight decides the canvas size set on mainLayout below.
        Bitmap temp_bitmap = ImageUtils.fitBitmap(PreviewActivity.selectedImage, (int) screenWidth, (int) availableHeight);

        mainLayout = (RelativeLayout) findViewById(R.id.lay_main);

        // mainLayout is sized exactly to the fitted bitmap, so the drawing cache that saveImage
        // captures has the photo's pixel size and no letterbox.
        mainLayout.getLayoutParams().width = temp_bitmap.getWidth();
        mainLayout.getLayoutParams().height = temp_bitmap.getHeight();
        // postInvalidate and requestLayout make the new width and height take effect on the next
        // layout pass.
        mainLayout.postInvalidate();
        mainLayout.requestLayout();

        image = (ImageView) findViewById(R.id.image);
        backImage = (ImageView) findViewById(R.id.backImage);
        frameImage = (ImageView) findViewById(R.id.imageFrame);
        penLayout = (LinearLayout) findViewById(R.id.layViewPen);
        toolsBackground = (LinearLayout) findViewById(R.id.toolsBG);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        fontTypeface = ImageUtils.getTypeface(this);

        // The blurred copy goes behind the photo as a backdrop. setPreviewBitmap then makes the
        // fitted bitmap the start point for every bitmap field.
        backImage.setImageBitmap(blurBitmap(temp_bitmap));
        setPreviewBitmap(temp_bitmap);

        ((RelativeLayout) findViewById(R.id.lay_frame)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_adjust)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_sticker)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_text)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.Save)).setOnClickListener(this);

        // The id order here is the one handleBack's fixed indexes assume: 0 frame, 1 adjust, 2
        // sticker, 3 text, 4 save.
        menuItems[0] = findViewById(R.id.lay_frame);
        menuItems[1] = findViewById(R.id.lay_adjust);
        menuItems[2] = findViewById(R.id.lay_sticker);
        menuItems[3] = findViewById(R.id.lay_text);
        menuItems[4] = findViewById(R.id.Save);

        // showPanel keeps these four mutually exclusive: opening one hides any other that is
        // visible.
        panels[0] = findViewById(R.id.layViewPen);
        panels[1] = findViewById(R.id.seekbar_container);
        panels[2] = findViewById(R.id.layViewAdjust);
        panels[3] = findViewById(R.id.sticker_container);

        adjustPanels[0] = findViewById(R.id.lay_brightness);
        adjustPanels[1] = findViewById(R.id.lay_contrast);
        adjustPanels[2] = findViewById(R.id.lay_sat);
        adjustPanels[3] = findViewById(R.id.lay_warmth);
        adjustPanels[4] = findViewById(R.id.lay_blur);

        adjustItems[0] = findViewById(R.id.layBright);
        adjustItems[1] = findViewById(R.id.layCons);
        adjustItems[2] = findViewById(R.id.laySatu);
        adjustItems[3] = findViewById(R.id.layWarmth);
        adjustItems[4] = findViewById(R.id.layBlur);

        // Must come before the colour-picker block below, which calls colorPicker and, through
        // setTextColor2, stickerLayer; both are assigned inside initSeekBars.
        initSeekBars();

        setupTabs();
        // Init colors:
        int[] colors = new int[colorPalette.length];
        // Converts each palette string to an ARGB int in the same order, so colors[0] is the first
        // palette entry.
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(colorPalette[i]);
        }
        // Add colors:
        colorPicker.setColors(colors);

        // Set currently selected color (default):
        colorPicker.setSelectedColor(colors[0]);

        // Set text color (default):
        setTextColor2(colorPicker.getColor());

        // Set listener:
        colorPicker.setOnColorChangedListener(new uz.shift.colorpicker.a() {
            @Override
            public void a(int color) {
                // Each colour picked on the strip goes to every text sticker that currently shows
                // its border.
                setTextColor2(color);
            }
        });

        // Assigned before showPanel below, which starts these animations.
        showAnim = ImageUtils.getSlideUpAnimation(this);
        hideAnim = ImageUtils.getSlideDownAnimation(this);

        // The request is asynchronous and Volley delivers its response on the main thread, so the
        // callback cannot run before onCreate returns and frameRecycler, assigned just below, is
        // ready when its adapter is set.
        loadFrames();

        frameRecycler = (RecyclerView) findViewById(R.id.frame_view);
        frameRecycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameRecycler.setLayoutManager(layoutManager);

        // The Frame item starts highlighted. showPanel toggles, so penLayout opens here only if
        // the layout starts it hidden.
        highlightMenu(R.id.lay_frame);
        showPanel(R.id.layViewPen);
        FrameApplication.setup(this);

    }

    /**
     * Looks up the panel and control views and registers this activity as the listener for all
     * eight seek bars. onProgressChanged handles the pen, alpha and hue bars live, and
     * onStopTrackingTouch handles the five tone bars on release.
     */
    private void initSeekBars() {
        adjustLayout = (LinearLayout) findViewById(R.id.layViewAdjust);
        stickerLayer = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        stickerContainer = (RelativeLayout) findViewById(R.id.sticker_container);
        seekbarContainer = (LinearLayout) findViewById(R.id.seekbar_container);

        colorPicker = (LineColorPicker) findViewById(R.id.picker);

        hueLayout = (RelativeLayout) findViewById(R.id.lay_hueColor);
        textColorLayout = (RelativeLayout) findViewById(R.id.lay_texColor);
        brightSeekBar = (SeekBar) findViewById(R.id.seek_bright);
        warmthSeekBar = (SeekBar) findViewById(R.id.seek_warmth);
        contrastSeekBar = (SeekBar) findViewById(R.id.seek_contrast);
        satSeekBar = (SeekBar) findViewById(R.id.seek_sat);
        penSeekBar = (SeekBar) findViewById(R.id.seek_pen);
        blurSeekBar = (SeekBar) findViewById(R.id.seek_blur);

        brightSeekBar.setOnSeekBarChangeListener(this);
        warmthSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        satSeekBar.setOnSeekBarChangeListener(this);
        penSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);

        alphaSeekBar = (SeekBar) findViewById(R.id.alpha_seekBar);
        hueSeekBar = (SeekBar) findViewById(R.id.hue_seekBar);

        alphaSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);

        // A touch on the empty sticker layer deselects every sticker and closes the sticker
        // controls.
        stickerLayer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is acted on; a tap is handled once, at its start.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearStickerBorders();
                    if (seekbarContainer.getVisibility() == View.VISIBLE) {
                        seekbarContainer.startAnimation(hideAnim);
                        seekbarContainer.setVisibility(View.GONE);
                        // menuItems[3] is the Text item, whose highlight goes with the closed
                        // controls.
                        menuItems[3].setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
                // Returning false leaves the event unconsumed by this listener, so the layer's own
                // handling and views underneath still see it.
                return false;
            }
        });

        // Gestures on the frame overlay are routed to onTouch, which transforms the photo view
        // beneath it.
        frameImage.setOnTouchListener(this);
    }

    /**
     * Sets the "ok" flag for each tone bar whose progress is off its neutral value: 25 for
     * brightness, contrast, saturation and warmth, and 0 for blur. Flags are only set here; the
     * cancel buttons clear them. For example, brightness at 30 flags brightPending, and dragging
     * back to 25 later does not unflag it.
     */
    private void markAdjustedFlags() {
        if (brightSeekBar.getProgress() != 25)
            brightPending = "ok";
        if (contrastSeekBar.getProgress() != 25)
            contrastPending = "ok";
        if (satSeekBar.getProgress() != 25)
            satPending = "ok";
        if (warmthSeekBar.getProgress() != 25)
            warmthPending = "ok";
        if (blurSeekBar.getProgress() != 0)
            blurPending = "ok";
    }

    /**
     * The five progress values travel as strings and AdjustmentsTask parses them back. The task
     * starts from the given bitmap and applies only the filters whose flag is "ok".
     */
    private void applyAdjustments(Bitmap bitmap) {

        new AdjustmentsTask(bitmap).execute("" + brightSeekBar.getProgress(), "" + contrastSeekBar.getProgress(),
                "" + satSeekBar.getProgress(), "" + warmthSeekBar.getProgress(), "" + blurSeekBar.getProgress());
    }


    /**
     * Points all three bitmap fields at the same object, so the first filter works on the
     * unfiltered fitted photo.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
        currentBitmap = bitmap;
        originalBitmap = bitmap;
        previewBitmap = bitmap;
    }


    /**
     * Clears every menu highlight, then hides with animation only the first visible panel, checked
     * in the order sticker picker, sticker controls, adjust, frame. At most one panel is hidden
     * per call.
     */
    private void hideAllPanels() {
        for (View v : menuItems) {
            v.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        if (stickerContainer.getVisibility() == View.VISIBLE) {
            stickerContainer.startAnimation(hideAnim);
            stickerContainer.setVisibility(View.GONE);
        } else if (seekbarContainer.getVisibility() == View.VISIBLE) {
            seekbarContainer.startAnimation(hideAnim);
            seekbarContainer.setVisibility(View.GONE);

        } else if (adjustLayout.getVisibility() == View.VISIBLE) {
            adjustLayout.startAnimation(hideAnim);
            adjustLayout.setVisibility(View.GONE);

        } else if (penLayout.getVisibility() == View.VISIBLE) {
            penLayout.startAnimation(hideAnim);
            penLayout.setVisibility(View.GONE);

        }


    }

    /**
     * Matches menu items by view id. Exactly one item is highlighted when the id belongs to the
     * menu; an unknown id leaves all of them transparent.
     */
    public void highlightMenu(int id) {
        for (int i = 0; i < menuItems.length; i++) {
            if (menuItems[i].getId() == id)
                menuItems[i].setBackgroundColor(getResources().getColor(R.color.black_555555));
            else
                menuItems[i].setBackgroundColor(getResources().getColor(R.color.transparent));

        }
    }

    /**
     * Toggles the panel with the given id and closes the rest. If it was hidden it slides in and
     * any other visible panel slides out. If it was already open it slides out and every menu
     * highlight is cleared, e.g. tapping Adjust twice closes the adjust panel and unhighlights
     * Adjust.
     */
    public void showPanel(int id) {
        for (int i = 0; i < panels.length; i++) {
            if (panels[i].getId() == id) {
                if (panels[i].getVisibility() == View.GONE) {
                    panels[i].setVisibility(View.VISIBLE);
                    panels[i].startAnimation(showAnim);
                } else {
                    panels[i].startAnimation(hideAnim);
                    panels[i].setVisibility(View.GONE);
                    for (View view : menuItems) {
                        view.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }

                }
            } else {
                if (panels[i].getVisibility() == View.VISIBLE) {
                    panels[i].startAnimation(hideAnim);
                    panels[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Marks the chosen tone button the same way highlightMenu marks the main menu, matching by
     * view id.
     */
    public void highlightAdjustItem(int id) {
        for (int i = 0; i < adjustItems.length; i++) {
            if (adjustItems[i].getId() == id)
                adjustItems[i].setBackgroundColor(getResources().getColor(R.color.black_555555));
            else
                adjustItems[i].setBackgroundColor(getResources().getColor(R.color.transparent));

        }

    }

    /**
     * Switches the adjust area to one tone's bar with no animation, hiding the other four.
     */
    public void showAdjustPanel(int id) {
        for (int i = 0; i < adjustPanels.length; i++) {
            if (adjustPanels[i].getId() == id) {
                adjustPanels[i].setVisibility(View.VISIBLE);

            } else {
                adjustPanels[i].setVisibility(View.GONE);
            }
        }

    }

    /**
     * The tab index is the order of addTab calls below, and onTabClick maps each index 0 to 9 to
     * the adapter built for it further down. A new tab needs both an addTab call and a matching
     * adapter branch.
     */
    private void setupTabs() {
        tabHost = (TabHost) findViewById(R.id.tabhostsd);
        tabHost.addTab("Decoration");
        tabHost.addTab("Circle Decoration");
        tabHost.addTab("Line Decoration");
        tabHost.addTab("Flower");
        tabHost.addTab("Music");
        tabHost.addTab("Hearts");
        tabHost.addTab("Love");
        tabHost.addTab("Stars");
        tabHost.addTab("Fastival");
        tabHost.addTab("Birthday");

        tabHost.setOnTabClickListener(new TabHost.OnTabClickListener() {

            @Override
            public void onTabClick(int tag, String title) {
                // Tab selection is set before the adapter swap; an index with no branch keeps the
                // highlight but leaves the previous adapter showing.
                tabHost.setTabSelected(tag);
                if (tag == 0) {
                    stickerRecycler.setAdapter(decoAdapter);
                }
                if (tag == 1) {
                    stickerRecycler.setAdapter(circleAdapter);
                }
                if (tag == 2) {
                    stickerRecycler.setAdapter(linesAdapter);
                }
                if (tag == 3) {
                    stickerRecycler.setAdapter(flowerAdapter);
                }
                if (tag == 4) {
                    stickerRecycler.setAdapter(musicAdapter);
                }
                if (tag == 5) {
                    stickerRecycler.setAdapter(heartsAdapter);
                }
                if (tag == 6) {
                    stickerRecycler.setAdapter(loveAdapter);
                }
                if (tag == 7) {
                    stickerRecycler.setAdapter(starsAdapter);
                }
                if (tag == 8) {
                    stickerRecycler.setAdapter(festivalAdapter);
                }
                if (tag == 9) {
                    stickerRecycler.setAdapter(birthdayAdapter);
                }

            }
        });

        // The tab listener above only reads stickerRecycler when a tab is clicked, by which time
        // this assignment has run.
        stickerRecycler = (RecyclerView) findViewById(R.id.sticker_recyclerview);
        stickerRecycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerRecycler.setLayoutManager(layoutManager);

        decoAdapter = new StickerAdapter(this, decoImages);
        circleAdapter = new StickerAdapter(this, circleImages);
        linesAdapter = new StickerAdapter(this, lineImages);
        flowerAdapter = new StickerAdapter(this, flowerImages);
        musicAdapter = new StickerAdapter(this, musicImages);
        heartsAdapter = new StickerAdapter(this, heartImages);
        loveAdapter = new StickerAdapter(this, loveImages);
        starsAdapter = new StickerAdapter(this, starImages);
        festivalAdapter = new StickerAdapter(this, festivalImages);
        birthdayAdapter = new StickerAdapter(this, birthImages);

        // Opens on the first tab with its adapter so the highlight and the content agree.
        tabHost.setTabSelected(0);
        stickerRecycler.setAdapter(decoAdapter);

        // One listener shared by all ten adapters. Position is ignored and only the resource id is
        // used, to add that drawable as a sticker.
        StickerAdapter.OnItemClickListener stickerClickListener = new StickerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, int StickerResID) {
                addSticker(StickerResID);

            }
        };
        decoAdapter.setOnItemClickListener(stickerClickListener);
        circleAdapter.setOnItemClickListener(stickerClickListener);
        linesAdapter.setOnItemClickListener(stickerClickListener);
        flowerAdapter.setOnItemClickListener(stickerClickListener);
        musicAdapter.setOnItemClickListener(stickerClickListener);
        heartsAdapter.setOnItemClickListener(stickerClickListener);
        loveAdapter.setOnItemClickListener(stickerClickListener);
        starsAdapter.setOnItemClickListener(stickerClickListener);
        festivalAdapter.setOnItemClickListener(stickerClickListener);
        birthdayAdapter.setOnItemClickListener(stickerClickListener);

    }

    /**
     * Every bar passes through here, so seekValue ends up holding the progress of whichever bar
     * moved last.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        seekValue = progress;
        switch (seekBar.getId()) {
            case R.id.seek_pen:
                // Frame opacity is progress divided by 255: a progress of 255 gives fully opaque
                // and 128 about 0.5.
                frameImage.setAlpha((float) progress / 255);
                break;
            case R.id.alpha_seekBar:
                // Alpha goes to every child whose border is visible, image or text, so it changes
                // only the selected stickers.
                int sCount = stickerLayer.getChildCount();
                for (int count = 0; count < sCount; count++) {
                    View stk = stickerLayer.getChildAt(count);
                    if (stk instanceof StickerView) {
                        if (((StickerView) stk).getBorderVisbilty()) {
                            ((StickerView) stk).setAlphaProg(progress);
                        }
                    }
                    if (stk instanceof TextStickerLayout) {
                        if (((TextStickerLayout) stk).getBorderVisibility()) {
                            ((TextStickerLayout) stk).setTextAlpha(progress);
                        }
                    }
                }
                break;
            // Hue applies only to image stickers with a visible border; text stickers have no hue.
            case R.id.hue_seekBar:
                int stCount = stickerLayer.getChildCount();
                for (int count = 0; count < stCount; count++) {
                    View stk = stickerLayer.getChildAt(count);
                    if (stk instanceof StickerView) {
                        if (((StickerView) stk).getBorderVisbilty()) {
                            ((StickerView) stk).setHueProg(progress);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Tone filters are rendered once when the user lets go, not on every progress step, so a drag
     * costs a single background render. The strings passed must match the names applyFilter
     * checks.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        switch (seekBar.getId()) {
            case R.id.seek_bright:

                new FilterTask().execute("bright");
                break;
            case R.id.seek_contrast:

                new FilterTask().execute("contrast");
                break;
            case R.id.seek_sat:

                new FilterTask().execute("sat");
                break;
            case R.id.seek_warmth:

                new FilterTask().execute("warmth");
                break;
            case R.id.seek_blur:

                new FilterTask().execute("blur");
                break;
            default:
                break;
        }
    }

    /**
     * Renders one tone filter over currentBitmap in the background and shows the result as
     * previewBitmap. It never replaces currentBitmap, so repeated drags of the same bar each start
     * from the same base rather than stacking. Pressing another tone button copies previewBitmap
     * into currentBitmap, which lets different tones build on each other.
     */
    private class FilterTask extends AsyncTask<String, String, Bitmap> {
        Bitmap result = null;
        /**
         * Field initialisers run when onStopTrackingTouch creates the task on the UI thread.
         */
        final int intensity = seekValue;

        /**
         * Runs on a worker thread and reads currentBitmap there.
         */
        protected Bitmap doInBackground(String... params) {
            Bitmap filteredBitmap = null;
            String str_Name = params[0];
            filteredBitmap = applyFilter(str_Name);
            return filteredBitmap;
        }

        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        protected Bitmap applyFilter(String str_Name) {
            // A fresh GPUImage per render, holding the filter chosen below.
            GPUImage gpuImage = new GPUImage(WorkActivity.this);
            // Logs the adjustment name and its captured intensity at error level.
            Log.e("str_Name", str_Name + " ," + intensity);
            if (str_Name.equals("bright")) {
                GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter();
                gpuImage.setFilter(filter);

                FilterAdjusterFactory.Adjuster adjuster = new FilterAdjusterFactory.Adjuster(filter);
                // The value of the bar as it was released, whatever the bars do before this runs.
                adjuster.setIntensity(intensity);
                // deleteImage clears any image gpuImage holds; getBitmapWithFilterApplied then
                // renders currentBitmap through the filter into a new bitmap, leaving
                // currentBitmap unchanged.
                gpuImage.deleteImage();
                result = gpuImage.getBitmapWithFilterApplied(currentBitmap);

            } else if (str_Name.equals("warmth")) {
                // Warmth is rendered with the sepia filter.
                GPUImageSepiaFilter filter = new GPUImageSepiaFilter();
                gpuImage.setFilter(filter);

                FilterAdjusterFactory.Adjuster adjuster = new FilterAdjusterFactory.Adjuster(filter);
                adjuster.setIntensity(intensity);
                gpuImage.deleteImage();
                result = gpuImage.getBitmapWithFilterApplied(currentBitmap);

            } else if (str_Name.equals("contrast")) {
                GPUImageContrastFilter filter = new GPUImageContrastFilter();
                gpuImage.setFilter(filter);


                FilterAdjusterFactory.Adjuster adjuster = new FilterAdjusterFactory.Adjuster(filter);
                adjuster.setIntensity(intensity);
                gpuImage.deleteImage();
                result = gpuImage.getBitmapWithFilterApplied(currentBitmap);

            } else if (str_Name.equals("sat")) {
                GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
                gpuImage.setFilter(filter);

                FilterAdjusterFactory.Adjuster adjuster = new FilterAdjusterFactory.Adjuster(filter);
                adjuster.setIntensity(intensity);
                gpuImage.deleteImage();
                result = gpuImage.getBitmapWithFilterApplied(currentBitmap);

            } else if (str_Name.equals("blur")) {
                // Blur is rendered with the Gaussian blur filter.
                GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
                gpuImage.setFilter(filter);

                FilterAdjusterFactory.Adjuster adjuster = new FilterAdjusterFactory.Adjuster(filter);
                adjuster.setIntensity(intensity);
                gpuImage.deleteImage();
                result = gpuImage.getBitmapWithFilterApplied(currentBitmap);

            }

            // For a name no branch matches, result stays null and a null bitmap is shown.
            return result;
        }

        /**
         * Runs on the UI thread. The new bitmap becomes previewBitmap and is displayed, then the
         * flags are refreshed from the bar positions at this moment.
         */
        protected void onPostExecute(Bitmap processedBmp) {
            progressBar.setVisibility(View.GONE);
            Log.e("result", "" + result);
            previewBitmap = processedBmp;
            image.setImageBitmap(processedBmp);
            markAdjustedFlags();
        }
    }

    /**
     * Places a 140 dp square sticker centred on the canvas. x is half the canvas width minus 70
     * dp: with a 1080 px wide canvas at density 3, 70 dp is 210 px, so x = 540 - 210 = 330 and the
     * width is 420 px.
     */
    private void addSticker(int resID) {
        // Existing selections are cleared first, so the new sticker is the only bordered one and
        // the alpha and hue bars act on it alone.
        clearStickerBorders();
        StickerModel stickerModel = new StickerModel();
        stickerModel.setX(mainLayout.getWidth() / 2 - DisplayUtils.dpToPx(this, 70));
        stickerModel.setY(mainLayout.getHeight() / 2 - DisplayUtils.dpToPx(this, 70));
        stickerModel.setWidth(DisplayUtils.dpToPx(this, 140));
        stickerModel.setHeight(DisplayUtils.dpToPx(this, 140));
        stickerModel.setRotation(0.0f);
        stickerModel.setResId(resID);
        stickerModel.setStickerName("STICKER");

        StickerView sticker = new StickerView(this);
        sticker.setComponentInfo(stickerModel);
        stickerLayer.addView(sticker);
        sticker.setOnTouchCallbackListener(this);
        sticker.setBorderVisibility(true);

        // Opens the sticker controls with the hue row and hides the picker, so the new sticker can
        // be tuned at once.
        seekbarContainer.setVisibility(View.VISIBLE);
        hueLayout.setVisibility(View.VISIBLE);
        textColorLayout.setVisibility(View.GONE);
        stickerContainer.setVisibility(View.GONE);
    }

    /**
     * Starts the text editor for a new 200 dp text box centred on the canvas, with white text, a
     * black shadow and a clear background. Request code 9082 is shared with onDoubleTap, and
     * onActivityResult tells the two apart by editingText.
     */
    private void openTextEditor() {
        Intent go = new Intent(this, TextActivity.class);
        Bundle bun = new Bundle();
        bun.putInt("X", mainLayout.getWidth() / 2 - DisplayUtils.dpToPx(this, 100));
        bun.putInt("Y", mainLayout.getHeight() / 2 - DisplayUtils.dpToPx(this, 100));
        bun.putInt("wi", DisplayUtils.dpToPx(this, 200));
        bun.putInt("he", DisplayUtils.dpToPx(this, 200));
        bun.putString("text", "");
        bun.putString("fontName", "");
        bun.putInt("tColor", Color.WHITE);
        bun.putInt("tAlpha", 100);
        bun.putInt("shadowColor", Color.BLACK);
        bun.putInt("shadowProg", 5);
        bun.putInt("bgDrawable", 0);
        bun.putInt("bgColor", Color.BLACK);
        bun.putInt("bgAlpha", 0);
        bun.putFloat("rotation", 0.0f);
        bun.putString("view", "mosaic");
        go.putExtras(bun);
        startActivityForResult(go, 9082);
    }


    /**
     * Only a RESULT_OK for request 9082 changes stickers. The returned extras become a TextInfo,
     * and each getter supplies a default for a missing key.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            seekbarContainer.setVisibility(View.GONE);
            // Deselects everything so the stickers' borders reflect the outcome of this result.
            clearStickerBorders();

            if (requestCode == 9082) {
                // data is read only on RESULT_OK, where the editor sent its values back as extras.
                Bundle b = data.getExtras();
                TextInfo textInfo = new TextInfo();
                textInfo.setXPos(b.getInt("X", 0));
                textInfo.setYPos(b.getInt("Y", 0));
                textInfo.setWidth(b.getInt("wi", DisplayUtils.dpToPx(this, 200)));
                textInfo.setHeight(b.getInt("he", DisplayUtils.dpToPx(this, 200)));
                textInfo.setText(b.getString("text", ""));
                textInfo.setFontName(b.getString("fontName", ""));
                textInfo.setTextColor(b.getInt("tColor", Color.parseColor("#4149b6")));
                textInfo.setTextAlpha(b.getInt("tAlpha", 100));
                textInfo.setShadowColor(b.getInt("shadowColor", Color.parseColor("#7641b6")));
                textInfo.setShadowProg(b.getInt("shadowProg", 5));
                textInfo.setBgColor(b.getInt("bgColor", 0));
                textInfo.setBgDrawable(b.getString("bgDrawable", "0"));
                textInfo.setBgAlpha(b.getInt("bgAlpha", 255));
                textInfo.setRotation(b.getFloat("rotation", 0.0f));

                // A new text sticker is added on top and selected. When editing, the text sticker
                // that was double-tapped, selectedView, is updated instead.
                if (!editingText) {
                    clearStickerBorders();
                    TextStickerLayout txtStk = new TextStickerLayout(this);
                    stickerLayer.addView(txtStk);
                    txtStk.setTextInfo(textInfo);
                    txtStk.setOnTouchCallbackListener(this);
                    txtStk.setBorderVisibility(true);
                } else {
                    ((TextStickerLayout) selectedView).setTextInfo(textInfo);
                    editingText = false;
                }

                    // setProgress fires onProgressChanged when the value changes, and that sends
                    // 200 to every bordered text sticker through setTextAlpha; if the bar already
                    // sits at 200, no callback fires.
                    alphaSeekBar.setProgress(200);
                    // Opens the sticker controls in text mode: colour row shown, hue row and
                    // picker hidden.
                    seekbarContainer.setVisibility(View.VISIBLE);
                    hueLayout.setVisibility(View.GONE);
                    textColorLayout.setVisibility(View.VISIBLE);
                    stickerContainer.setVisibility(View.GONE);

            }


        } else if (requestCode == 9082) {
            // A cancelled editor resets editingText so the next result adds a new sticker instead
            // of overwriting selectedView.
            editingText = false;
        }


    }

    /**
     * Colours only text stickers whose border is visible. With none selected nothing changes; at
     * onCreate the layer has no children, so the first call does nothing.
     */
    private void setTextColor2(int colorID) {
        int sCount = stickerLayer.getChildCount();
        for (int count = 0; count < sCount; count++) {
            View stk = stickerLayer.getChildAt(count);
            if (stk instanceof TextStickerLayout) {
                if (((TextStickerLayout) stk).getBorderVisibility()) {
                    ((TextStickerLayout) stk).setTextColor(colorID);
                }
            }
        }
    }

    /**
     * Hides every sticker's border, which both deselects them and keeps borders out of the canvas
     * saveImage captures.
     */
    public void clearStickerBorders() {
        int sCount = stickerLayer.getChildCount();
        for (int count = 0; count < sCount; count++) {
            View stk = stickerLayer.getChildAt(count);
            if (stk instanceof TextStickerLayout) {
                ((TextStickerLayout) stk).setBorderVisibility(false);
            }
            if (stk instanceof StickerView) {
                ((StickerView) stk).setBorderVisibility(false);
            }
        }

    }


    /**
     * Called by a sticker when a finger lands on it. Touching a sticker other than the current
     * selection deselects the rest, records it in selectedView and, for an image sticker, loads
     * its alpha and hue into the bars.
     */
    @Override
    public void onTouchDown(View v) {
        if (v != selectedView) {
            clearStickerBorders();
            selectedView = v;
            if (selectedView instanceof StickerView) {
                alphaSeekBar.setProgress(((StickerView) selectedView).getAlphaProg());
                hueSeekBar.setProgress(((StickerView) selectedView).getHueProg());
            } else
                seekbarContainer.setVisibility(View.GONE);
        }

        // Image sticker: highlights Sticker and shows the hue row. The alpha bar is reloaded on
        // every touch, so it shows this sticker's value even when it was already selected.
        if (selectedView instanceof StickerView) {
            highlightMenu(R.id.lay_sticker);
            hueLayout.setVisibility(View.VISIBLE);
            textColorLayout.setVisibility(View.GONE);
            stickerContainer.setVisibility(View.GONE);
            if (seekbarContainer.getVisibility() == View.GONE) {
                seekbarContainer.setVisibility(View.VISIBLE);
                seekbarContainer.startAnimation(showAnim);
            }
            // showPanel toggles, so when the container is already visible this call hides it and
            // clears the menu highlights; onTouchUp makes the container visible again.
            showPanel(R.id.seekbar_container);
            alphaSeekBar.setProgress(((StickerView) selectedView).getAlphaProg());

        }
        // Text sticker: highlights Text, shows the colour row instead of hue, and loads the text's
        // alpha into the alpha bar.
        if (selectedView instanceof TextStickerLayout) {
            highlightMenu(R.id.lay_text);
            hueLayout.setVisibility(View.GONE);
            textColorLayout.setVisibility(View.VISIBLE);
            stickerContainer.setVisibility(View.GONE);
            if (seekbarContainer.getVisibility() == View.GONE) {
                seekbarContainer.setVisibility(View.VISIBLE);
                seekbarContainer.startAnimation(showAnim);
            }
            showPanel(R.id.seekbar_container);
            alphaSeekBar.setProgress(((TextStickerLayout) selectedView).getTextAlpha());

        }
    }

    @Override
    public void onTouchUp(View v) {
        // Reopens the sticker controls when the finger lifts, whatever onTouchDown's toggling left
        // them as.
        seekbarContainer.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDelete() {
        // A deleted sticker leaves nothing to adjust, so its controls close.
        seekbarContainer.setVisibility(View.GONE);
    }


    @Override
    public void onEdit(View v, String text) {
        seekbarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Edits the double-tapped text sticker, which its first touch made selectedView. The extras
     * use openTextEditor's keys, so TextActivity reopens with the current values.
     */
    @Override
    public void onDoubleTap() {
        // Set before launching, so onActivityResult updates selectedView instead of adding a new
        // text sticker.
        editingText = true;
        TextInfo textInfo = ((TextStickerLayout) selectedView).getTextInfo();
        Intent go = new Intent(this, TextActivity.class);
        Bundle bun = new Bundle();
        // The position getters are cast to int because the editor's extras carry X and Y as ints.
        bun.putInt("X", (int) textInfo.getXPos());
        bun.putInt("Y", (int) textInfo.getYPos());
        bun.putInt("wi", textInfo.getWidth());
        bun.putInt("he", textInfo.getHeight());
        bun.putString("text", textInfo.getText());
        bun.putString("fontName", textInfo.getFontName());
        bun.putInt("tColor", textInfo.getTextColor());
        bun.putInt("tAlpha", textInfo.getTextAlpha());
        bun.putInt("shadowColor", textInfo.getShadowColor());
        bun.putInt("shadowProg", textInfo.getShadowProg());
        bun.putString("bgDrawable", textInfo.getBgDrawable());
        bun.putInt("bgColor", textInfo.getBgColor());
        bun.putInt("bgAlpha", textInfo.getBgAlpha());
        bun.putFloat("rotation", textInfo.getRotation());
        go.putExtras(bun);
        startActivityForResult(go, 9082);
    }

    /**
     * Flattens the canvas into a JPEG. Borders are cleared first so they are not drawn, then
     * mainLayout's drawing cache supplies the bitmap of everything inside it: backdrop, photo,
     * frame and stickers.
     */
    private void saveImage() {

        clearStickerBorders();
        mainLayout.setDrawingCacheEnabled(true);
        Bitmap b = mainLayout.getDrawingCache();

        // FrameApplication.storagePath is the target folder; mkdirs creates it and any missing
        // parents.
        File file = new File(FrameApplication.storagePath + "");

        if (!file.exists()) {
            file.mkdirs();

        }
        Random r = new Random();

        int maxRange = 100000;
        int minrange = 0;
        // minrange + nextInt(100000 - 0) gives a number from 0 to 99999, e.g. 4821, which becomes
        // 4821.jpg.
        int randomnumber = minrange
                + r.nextInt(maxRange - minrange);

        File destination = new File(file, +randomnumber + ".jpg");

        // Prints the destination path to standard error.
        System.err.print("Path of saved image." + destination.getAbsolutePath());
        try (FileOutputStream fos = new FileOutputStream(destination)) {
            // Saved as JPEG at quality 90; the file path is then passed to SaveAsActivity under
            // "picture". compress reports a failed write, such as a full storage, as false.
            if (!b.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                throw new IOException("Image not written: " + destination);
            }
            fos.flush();
            fos.close();

            Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_SHORT).show();
            // Disabling the cache releases the captured bitmap, so the next save captures the
            // canvas afresh.
            mainLayout.setDrawingCacheEnabled(false);

            Intent i = new Intent(this, SaveAsActivity.class);
            Bundle bun = new Bundle();
            bun.putString("picture", destination.getAbsolutePath());
            i.putExtras(bun);
            startActivity(i);


        } catch (Exception e) {
            mainLayout.setDrawingCacheEnabled(false);
            Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * A second back press inside handleBack's one-second window restarts MainActivity in a new,
     * cleared task and closes this editor.
     */
    @Override
    public void onBackPressed() {
        if (exitPressed) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            finish();
        } else {
            handleBack();
        }

    }

    /**
     * Each press closes the first open panel, checked in the order sticker picker, sticker
     * controls, adjust, frame, and clears that panel's menu highlight. Only when no panel is open
     * does it arm exitPressed. With the picker open, the first press closes it, the second shows
     * the toast, and a third within one second leaves.
     */
    public void handleBack() {
        if (stickerContainer.getVisibility() == View.VISIBLE) {
            stickerContainer.setVisibility(View.GONE);
            menuItems[2].setBackgroundColor(getResources().getColor(R.color.trans));
        } else if (seekbarContainer.getVisibility() == View.VISIBLE) {
            seekbarContainer.setVisibility(View.GONE);
            menuItems[3].setBackgroundColor(getResources().getColor(R.color.trans));

        } else if (adjustLayout.getVisibility() == View.VISIBLE) {
            adjustLayout.setVisibility(View.GONE);
            menuItems[1].setBackgroundColor(getResources().getColor(R.color.trans));

        } else if (penLayout.getVisibility() == View.VISIBLE) {
            penLayout.setVisibility(View.GONE);
            menuItems[0].setBackgroundColor(getResources().getColor(R.color.trans));
        } else {
            exitPressed = true;
            Toast.makeText(this, "Please click back again to back", Toast.LENGTH_SHORT).show();
            // The Handler runs on the main thread and disarms exitPressed 1000 ms later, so a
            // slower second press starts the cycle again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 1000);
        }
    }

    /**
     * Expects a JSON object whose "result" array holds items with "id" and "frame_path". Each item
     * becomes a FrameLabel titled by its id with the path as its value, appended to frameList, and
     * the adapter is set once after the loop. A missing key throws JSONException and ends the
     * loop: labels added before it stay in frameList, but no adapter is set.
     */
    private void loadFrames() {

        JsonObjectRequest getFrameReq = new JsonObjectRequest(Request.Method.GET, FrameApplication.frameUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                FrameLabel frameLabel = new FrameLabel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                frameLabel.setTitle(jsonObject.getString("id"));
                                frameLabel.setValue(jsonObject.getString("frame_path"));
                                frameList.add(frameLabel);
                            }
                            frameAdapter = new FrameAdapter(WorkActivity.this, frameList);

                            frameRecycler.setAdapter(frameAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);

        // Logs the request object through VolleyLog's debug channel.
        VolleyLog.d("ERROR", "Error: " + getFrameReq);

        requestQueue.add(getFrameReq);
    }

    /**
     * Dispatches every click by view id; the ids include the main menu items, the tone buttons and
     * their cancel buttons, back and text colour.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.Save:

                clearStickerBorders();

                highlightMenu(R.id.Save);
                penLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                if (seekbarContainer.getVisibility() == View.VISIBLE) {
                    seekbarContainer.startAnimation(hideAnim);
                    seekbarContainer.setVisibility(View.VISIBLE);
                }
                // Saving proceeds only with storage permission; otherwise FrameApplication
                // requests it and nothing is written on this click.
                if (FrameApplication.hasStoragePermission(this)) {
                    hideAllPanels();
                    saveImage();
                } else {
                    FrameApplication.requestStoragePermission(this);
                }

                break;
            case R.id.lay_frame:

                clearStickerBorders();
                seekbarContainer.setVisibility(View.GONE);
                highlightMenu(R.id.lay_frame);
                if (seekbarContainer.getVisibility() == View.VISIBLE) {
                    seekbarContainer.startAnimation(hideAnim);
                    seekbarContainer.setVisibility(View.VISIBLE);
                }
                adjustLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                // Closes the other panels, then toggles the frame panel, so a second tap on Frame
                // closes it.
                showPanel(R.id.layViewPen);

                break;
            case R.id.lay_adjust:

                clearStickerBorders();

                highlightMenu(R.id.lay_adjust);
                penLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                if (seekbarContainer.getVisibility() == View.VISIBLE) {
                    seekbarContainer.startAnimation(hideAnim);
                    seekbarContainer.setVisibility(View.VISIBLE);
                }

                // Toggles the adjust panel after closing the frame, picker and sticker-control
                // panels.
                showPanel(R.id.layViewAdjust);

                break;
            case R.id.lay_sticker:

                clearStickerBorders();

                penLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                if (seekbarContainer.getVisibility() == View.VISIBLE) {
                    seekbarContainer.startAnimation(hideAnim);
                    seekbarContainer.setVisibility(View.VISIBLE);
                } else {
                    // Highlights Sticker and toggles the picker.
                    highlightMenu(R.id.lay_sticker);
                    showPanel(R.id.sticker_container);
                }

                break;
            case R.id.lay_text:

                clearStickerBorders();
                highlightMenu(R.id.lay_text);
                penLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                if (seekbarContainer.getVisibility() == View.VISIBLE) {
                    seekbarContainer.startAnimation(hideAnim);
                    seekbarContainer.setVisibility(View.VISIBLE);
                }


                // Text opens the editor for a new text sticker; the result is handled in
                // onActivityResult.
                openTextEditor();

                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_brightness:

                // Makes the last preview the base for the next render, so tones stack across bars:
                // brightness then contrast renders contrast over the brightened image. Flags are
                // refreshed so earlier tones count when a cancel reapplies them.
                currentBitmap = previewBitmap;
                showAdjustPanel(R.id.lay_brightness);
                highlightAdjustItem(R.id.layBright);
                markAdjustedFlags();
                break;
            // Resets brightness. Both currentBitmap and previewBitmap return to the unfiltered
            // photo and the bar goes back to neutral 25. If brightness had been flagged, the flag
            // is cleared and AdjustmentsTask reapplies the other flagged tones from their bars.
            // With brightness 40 and contrast 30 flagged, only contrast 30 is rendered over the
            // unfiltered photo.
            case R.id.btn_cancel1:
                currentBitmap = originalBitmap;
                previewBitmap = originalBitmap;
                // setProgress also triggers onProgressChanged, which stores 25 in seekValue but
                // renders nothing, since only onStopTrackingTouch starts a FilterTask.
                brightSeekBar.setProgress(25);
                if (brightPending.equals("ok")) {
                    brightPending = "";
                    applyAdjustments(currentBitmap);
                }
                break;
            case R.id.btn_contrast:

                currentBitmap = previewBitmap;
                showAdjustPanel(R.id.lay_contrast);
                highlightAdjustItem(R.id.layCons);
                markAdjustedFlags();
                break;
            // Contrast reset, same sequence as brightness with neutral 25.
            case R.id.btn_cancel2:
                currentBitmap = originalBitmap;
                previewBitmap = originalBitmap;
                contrastSeekBar.setProgress(25);
                if (contrastPending.equals("ok")) {
                    contrastPending = "";
                    applyAdjustments(currentBitmap);
                }
                break;
            case R.id.btn_satu:

                currentBitmap = previewBitmap;
                showAdjustPanel(R.id.lay_sat);
                highlightAdjustItem(R.id.laySatu);
                markAdjustedFlags();
                break;
            // Saturation reset, same sequence with neutral 25.
            case R.id.btn_cancel3:
                currentBitmap = originalBitmap;
                previewBitmap = originalBitmap;
                satSeekBar.setProgress(25);
                if (satPending.equals("ok")) {
                    satPending = "";
                    applyAdjustments(currentBitmap);
                }
                break;
            case R.id.btn_warmth:

                currentBitmap = previewBitmap;
                showAdjustPanel(R.id.lay_warmth);
                highlightAdjustItem(R.id.layWarmth);
                markAdjustedFlags();
                break;
            // Warmth reset, same sequence with neutral 25.
            case R.id.btn_cancel4:

                currentBitmap = originalBitmap;
                previewBitmap = originalBitmap;
                warmthSeekBar.setProgress(25);
                if (warmthPending.equals("ok")) {
                    warmthPending = "";
                    applyAdjustments(currentBitmap);
                }
                break;
            case R.id.btn_blur:

                currentBitmap = previewBitmap;
                showAdjustPanel(R.id.lay_blur);
                highlightAdjustItem(R.id.layBlur);
                markAdjustedFlags();
                break;
            // Blur reset; its neutral value is 0, matching markAdjustedFlags.
            case R.id.btn_cancel5:
                currentBitmap = originalBitmap;
                previewBitmap = originalBitmap;
                blurSeekBar.setProgress(0);
                if (blurPending.equals("ok")) {
                    blurPending = "";
                    applyAdjustments(currentBitmap);
                }
                break;
            case R.id.btn_txtColor:
                // Opens a full colour dialog starting at colour 0; OK recolours the selected text
                // stickers the same way the colour strip does, and cancel changes nothing.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(WorkActivity.this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        setTextColor2(color);

                    }
                });
                dialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Turns one- and two-finger gestures on the frame into a matrix on the photo view, so the
     * photo moves under a fixed frame.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // the gesture on the frame moves the photo underneath it
        ImageView view = image;
        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// first finger down, start dragging
                // Drag baseline: each move rebuilds the matrix from this snapshot plus the total
                // offset since the finger went down.
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;

                // Rotation stays off until a second finger records its start positions.
                pointerCoords = null;

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:// finger lifted, end the gesture

                // Lifting any finger ends the gesture; the remaining finger does nothing until a
                // new ACTION_DOWN.
                touchMode = 0;

                pointerCoords = null;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:// second finger down, start scaling and rotating
                // Zoom starts only when the fingers are more than 10 px apart, which keeps the
                // later division by oldDistance away from tiny values.
                oldDistance = spacing(event);
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    touchMode = 2;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);

                // Baseline angle; later moves rotate by the change from it.
                oldAngle = rotationAngle(event);

                break;


            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {//drag

                    // Starting from savedMatrix makes the translation the total offset, not a
                    // per-event step: down at (100,100) and now at (130,90) gives a shift of
                    // (30,-10).
                    matrix.set(savedMatrix);
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    matrix.postTranslate(dx, dy);

                } else if (touchMode == 2) {// scale and rotate
                    float newDistance = spacing(event);
                    if (newDistance > 10f) {
                        // Scale is again measured from the gesture's start snapshot, about the
                        // fingers' initial midpoint.
                        matrix.set(savedMatrix);
                        float scale = newDistance / oldDistance;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // && binds tighter than ||, so rotation runs with two pointers once
                    // pointerCoords is set, or with three pointers in any case.
                    if (pointerCoords != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                        newAngle = rotationAngle(event);
                        float rotation = newAngle - oldAngle;
                        float[] value = new float[9];
                        matrix.getValues(value);

                        // Matrix.getValues puts translate x at index 2, translate y at 5 and scale
                        // x at 0.
                        float tx = value[2];
                        float ty = value[5];
                        float sx = value[0];
                        // The pivot is the translation plus half the view size times scale x, and
                        // the height also uses scale x. A 1000 px wide view at sx 1.2 with tx 50
                        // gives px = 50 + 600 = 650.
                        float xc = (view.getWidth() / 2) * sx;
                        float yc = (view.getHeight() / 2) * sx;
                        float px = tx + xc;
                        float py = ty + yc;
                        matrix.postRotate(rotation, px, py);// rotate around the scaled image centre
                    }

                }
                break;

            default:
                break;
        }
        // The matrix is set on every event, and returning true keeps the whole gesture coming to
        // this listener.
        view.setImageMatrix(matrix);
        return true;
    }


    /**
     * Straight-line distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {// distance between the first two fingers
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {// centre point between the first two fingers
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180. Fingers at
     * (200,100) and (100,100) give 0; at (100,200) and (100,100) give 90, so that change rotates
     * the photo by 90.
     */
    private float rotationAngle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Shows the fetched frames as thumbnails; a tap loads that frame into the activity's overlay.
     * The list is the activity's frameList object itself.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        private ArrayList<FrameLabel> frames;
        private Context context;

        public FrameAdapter(Context context, ArrayList<FrameLabel> frames) {
            this.frames = frames;
            this.context = context;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.recycler_frame, parent, false);
            FrameViewHolder vh = new FrameViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(FrameViewHolder viewHolder, final int position) {
            // Glide loads a half-size thumbnail first and caches on disk with
            // DiskCacheStrategy.ALL, so the later tap on the same path can reuse the cache.
            Glide.with(context)
                    .load(frames.get(position).getValue()).thumbnail(0.5f).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.frameImage);
            viewHolder.frameImage.setVisibility(View.VISIBLE);
            viewHolder
                    .frameImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // WorkActivity.this.frameImage is needed because the view holder has its own
                    // field of the same name, which would otherwise be the one meant.
                    Glide.with(context)
                            .load(frames.get(position).getValue()).thumbnail(0.5f).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(WorkActivity.this.frameImage);

                }
            });
        }

        @Override
        public int getItemCount() {

            return frames.size();
        }

        /**
         * Holds the thumbnail view found in each recycler_frame row.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder {

            public FrameViewHolder(View itemView) {
                super(itemView);
                frameImage = (ImageView) itemView.findViewById(R.id.FRAME);

            }

            private ImageView frameImage;
        }
    }

    /**
     * Blurs a copy of the bitmap with RenderScript's intrinsic blur; a null input gives null. The
     * U8_4 element means four 8-bit channels per pixel, as in ARGB_8888 bitmaps.
     */
    public Bitmap blurBitmap(Bitmap bitmap) {

        Bitmap blurBitmap = null;

        if (bitmap == null) {
            return blurBitmap;
        }

        blurBitmap = Bitmap.createBitmap(bitmap);

        RenderScript rs = RenderScript.create(this);

        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createFromBitmap(rs, blurBitmap);

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur
                .create(rs, Element.U8_4(rs));
        // The intrinsic accepts radii above 0 up to 25, so 25 is the strongest blur one pass
        // gives.
        script.setRadius(25);
        script.setInput(input);
        script.forEach(output);

        // Copy script output to bitmap
        output.copyTo(blurBitmap);
        // The allocations, script and context are destroyed once the pixels are copied out, so
        // each call creates and releases its own RenderScript context.
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();

        return blurBitmap;

    }

    /**
     * Re-renders every flagged tone over the input bitmap in a fixed order: brightness, contrast,
     * saturation, warmth, blur. Each filter runs on the previous filter's output. The final bitmap
     * becomes currentBitmap, not previewBitmap.
     */
    private class AdjustmentsTask extends AsyncTask<String, String, Bitmap> {

        Bitmap result = null;

        public AdjustmentsTask(Bitmap input) {
            // The chain starts from the input; with no flags set, the input is returned as it
            // came.
            this.result = input;
        }

        protected Bitmap doInBackground(String... params) {
            Bitmap filteredBitmap = null;
            filteredBitmap = applyAllFilters(params);
            return filteredBitmap;
        }

        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        protected Bitmap applyAllFilters(String... params) {
            // Parses the five progress strings back to ints in the order applyAdjustments passed
            // them.
            int brgtpgrs = Integer.parseInt(params[0]);
            int cntrpgrs = Integer.parseInt(params[1]);
            int satpgrs = Integer.parseInt(params[2]);
            int warmpgrs = Integer.parseInt(params[3]);
            int blurpgrs = Integer.parseInt(params[4]);

            // One GPUImage is reused for the whole chain, with setFilter and deleteImage before
            // each render.
            GPUImage gpuImage = new GPUImage(WorkActivity.this);
            // Flags are read on the worker thread, so a flag changed on the UI thread while the
            // chain runs may or may not take effect.
            if (brightPending.equals("ok")) {
                GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter();
                gpuImage.setFilter(filter);

                FilterAdjusterFactory.Adjuster adjuster = new FilterAdjusterFactory.Adjuster(filter);
                adjuster.setIntensity(brgtpgrs);
                gpuImage.deleteImage();
                result = gpuImage.getBitmapWithFilterApplied(result);

            }
            if (contrastPending.equals("ok")) {
                GPUImageContrastFilter filter = new GPUImageContrastFilter();
                gpuImage.setFilter(filter);


                FilterAdjusterFactory.Adjuster adjuster = new FilterAdjusterFactory.Adjuster(filter);
                adjuster.setIntensity(cntrpgrs);
                gpuImage.deleteImage();
                result = gpuImage.getBitmapWithFilterApplied(result);
            }
            if (satPending.equals("ok")) {
                GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
                gpuImage.setFilter(filter);

                FilterAdjusterFactory.Adjuster adjuster = new FilterAdjusterFactory.Adjuster(filter);
                adjuster.setIntensity(satpgrs);
                gpuImage.deleteImage();
                result = gpuImage.getBitmapWithFilterApplied(result);
            }
            if (warmthPending.equals("ok")) {
                GPUImageSepiaFilter filter = new GPUImageSepiaFilter();
                gpuImage.setFilter(filter);

                FilterAdjusterFactory.Adjuster adjuster = new FilterAdjusterFactory.Adjuster(filter);
                adjuster.setIntensity(warmpgrs);
                gpuImage.deleteImage();
                result = gpuImage.getBitmapWithFilterApplied(result);
            }

            if (blurPending.equals("ok")) {
                GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
                gpuImage.setFilter(filter);

                FilterAdjusterFactory.Adjuster adjuster = new FilterAdjusterFactory.Adjuster(filter);
                adjuster.setIntensity(blurpgrs);
                gpuImage.deleteImage();
                result = gpuImage.getBitmapWithFilterApplied(result);
            }

            return result;
        }

        /**
         * The chained result replaces currentBitmap and is shown.
         */
        protected void onPostExecute(Bitmap processedBmp) {
            progressBar.setVisibility(View.GONE);
            currentBitmap = processedBmp;
            image.setImageBitmap(currentBitmap);
        }
    }
}
