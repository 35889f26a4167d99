/*
 * Runs an editor screen for a text sticker, with a live preview of the text and its look. The user
 * types text and then sets the font, the text color and opacity, the shadow color and radius, and
 * a background that is either a tiled pattern or a solid color with its own opacity. onCreate
 * binds the views and the font grid, then posts restoreFromIntent so the incoming extras fill the
 * fields and seek bars once the layout exists. Fields such as textColor, shadowColor, bgDrawable
 * and bgColor track the preview, and buildResultExtras reads them and the seek bars to send the
 * chosen style back in a result Intent. A global layout listener hides the bottom panel while the
 * soft keyboard is open and reopens the last option tab after it closes.
 */
package com.telnoza.makarsankranti.photo.frame.msl.TextStickerView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telnoza.makarsankranti.photo.frame.R;
import com.telnoza.makarsankranti.photo.frame.a.FrameApplication;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * One onClick and one onProgressChanged serve every button, tab and seek bar, and each tells the
 * source apart by its view id.
 */
public class TextActivity extends android.support.v7.app.AppCompatActivity implements
		View.OnClickListener,
		SeekBar.OnSeekBarChangeListener{

	//bundle
	private Bundle savedExtras;

	private ImageButton btnBack, btnOk;
	private InputMethodManager inputMethodManager;
	private Typeface typeface;
	
	private AutoFitEditText textEditor;
	private ImageView previewImage;
	private TextView hintText;

	private RelativeLayout lowerLayout,
	keyboardTab,fontTab,colorTab,shadowTab,bgTab;
	private RelativeLayout fontGridRel,colorRel,shadowRel,bgRel;
	private GridView fontGridView;
	private ImageView keyboardIcon;
	/**
	 * Remembers the last option tab picked (font, color, shadow or background). The layout
	 * listener clicks it again when the keyboard closes, so it starts as fontTab.
	 */
	View selectedTab;
	private SeekBar alphaSeekBar,shadowSeekBar,bgAlphaSeekBar;
	private int bgAlpha = 255;
	/**
	 * Zero means no solid background color; restoreFromIntent applies a color only when this is
	 * nonzero.
	 */
	private int bgColor = 0;
	/**
	 * "0" means no tiled pattern. Any other value is a drawable resource name that getIdentifier
	 * resolves at restore time.
	 */
	private String bgDrawable = "0";
	/**
	 * Set false by the layout listener when the keyboard opens; the closed-keyboard branch reopens
	 * selectedTab only while this is false.
	 */
	boolean keyboardVisible = true;
	private String fontName = "";
	String textColorHex = "";
	String shadowColorHex = "";
	
	/**
	 * The sticker click handler never reads this array and builds the resource name from the list
	 * position instead, so entries 1 to 24 must stay in this order to match "btxts1" to "btxts24".
	 */
	int[] stickerIds = {
			R.drawable.btxtss0,
			R.drawable.btxts1,R.drawable.btxts2,R.drawable.btxts3,
			R.drawable.btxts4,R.drawable.btxts5,R.drawable.btxts6,
			R.drawable.btxts7,R.drawable.btxts8,R.drawable.btxts9,
			R.drawable.btxts10,R.drawable.btxts11,R.drawable.btxts12,
			R.drawable.btxts13,R.drawable.btxts14,R.drawable.btxts15,
			R.drawable.btxts16,R.drawable.btxts17,R.drawable.btxts18,
			R.drawable.btxts19,R.drawable.btxts20,R.drawable.btxts21,
			R.drawable.btxts22,R.drawable.btxts23,R.drawable.btxts24
	};
	
	private boolean keyboardMode = true;
	/**
	 * Passed to each ColorListAdapter; the click handlers cast getItem results to Integer color
	 * values.
	 */
	String[] colorPalette ={
			"#4182b6","#4149b6","#7641b6",
			"#b741a7","#c54657","#d1694a",
			"#24352a","#b8c847","#67bb43",
			"#41b691","#293b2f","#1c0101",
			"#420a09","#b4794b","#4b86b4",
			"#93b6d2","#72aa52","#67aa59",
			"#fa7916","#16a1fa","#165efa",
			"#1697fa"
	};
	/**
	 * Overwritten by every seek bar callback; its first value, 100, is the starting progress of
	 * the text alpha bar.
	 */
	int progress = 100;
	
	private int shadowColor = Color.parseColor("#fdab52");
	private int shadowProgress = 5;
	/**
	 * The progress of the text alpha seek bar, not a float alpha; the shown alpha is progress
	 * divided by the bar's max.
	 */
	private int textAlpha = 100;
	private int textColor = Color.parseColor("#4149b6");
	
	private String text = "";
	int lastProgress = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		getSupportActionBar().hide();
		FrameApplication.showInterstitialAd(this);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		typeface = Typeface.createFromAsset(getAssets(), "VERDANA.ttf");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		initViews();
		initFontGrid();
		
		// Runs after the first layout pass, so textEditor has a real width and height when
		// restoreFromIntent builds a tiled bitmap. The keyboard tab click then shows the soft
		// input.
		previewImage.post(new Runnable() {
			
			@Override
			public void run() {
				restoreFromIntent();
				keyboardTab.performClick();
			}
		});
		TextView headerText = (TextView) findViewById(R.id.headertext);
		headerText.setTypeface(typeface);
		// Fires on every layout pass, including when the soft keyboard resizes the window, so it
		// is the only place that sees the keyboard open and close.
		textEditor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

		    @Override
		    public void onGlobalLayout() {
		    	if (isKeyboardOpen(textEditor.getRootView())) { 
		    		// The bottom tool panel is hidden while typing and the keyboard tab icon is
		    		// marked as selected.
		    		lowerLayout.setVisibility(View.INVISIBLE);
		    		selectTab(R.id.laykeyboard);
		    		keyboardVisible = false;
		    	} else {
		    		if(!keyboardVisible){
		    			// Once the keyboard has closed after being open, the last option tab is
		    			// highlighted and clicked again to show its panel.
		    			selectTab(selectedTab.getId());
		    			selectedTab.performClick();
		    		}
		    	}
		    }
		});
	}
	
	/**
	 * Compares the root view's bottom with the bottom of the visible window frame. With density
	 * 2.0 the limit is 256 px, so a keyboard covering 700 px gives true and a 96 px strip gives
	 * false.
	 */
	private boolean isKeyboardOpen(View v) {
		
	    Rect r = new Rect();
	    //r will be populated with the coordinates of the area of the window that is still visible.
	    v.getWindowVisibleDisplayFrame(r);
	    
	    int heightDiff = v.getBottom() - r.bottom;
	    if (heightDiff > 128 * v.getResources().getDisplayMetrics().density) { // more than 128dp hidden, probably a keyboard
	        return true;
	    }
	    return false;
	}

	@Override
	public void onBackPressed() {
		// Leaves without calling setResult, so the caller gets the Activity's default canceled
		// result.
		super.onBackPressed();
	}

	/**
	 * Binds views and wires all listeners. It must run before restoreFromIntent, which writes to
	 * these seek bars and to the preview image.
	 */
	private void initViews() {
		fontGridView = (GridView) findViewById(R.id.font_gridview);
		textEditor = (AutoFitEditText)findViewById(R.id.auto_fit_edit_text);
		previewImage = (ImageView)findViewById(R.id.lay_back_txt);
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnOk = (ImageButton) findViewById(R.id.btn_ok);
		hintText = (TextView) findViewById(R.id.hint_txt);
		
		lowerLayout = (RelativeLayout)findViewById(R.id.lay_below);
		
		keyboardTab = (RelativeLayout)findViewById(R.id.laykeyboard);
		fontTab = (RelativeLayout)findViewById(R.id.lay_txtfont);
		colorTab = (RelativeLayout)findViewById(R.id.lay_txtcolor);
		shadowTab = (RelativeLayout)findViewById(R.id.lay_txtshadow);
		bgTab = (RelativeLayout)findViewById(R.id.lay_txtbg);
		
		fontGridRel = (RelativeLayout)findViewById(R.id.font_grid_rel);
		colorRel = (RelativeLayout)findViewById(R.id.color_rel);
		shadowRel = (RelativeLayout)findViewById(R.id.shadow_rel);
		bgRel = (RelativeLayout)findViewById(R.id.bg_rel);
		
		keyboardIcon = (ImageView)findViewById(R.id.ic_kb);
		// Font is the default option tab, so the first keyboard close opens the font grid.
		selectedTab = fontTab;
		
		keyboardIcon.setOnClickListener(this);
		
		alphaSeekBar = (SeekBar)findViewById(R.id.seekBar1);
		shadowSeekBar = (SeekBar)findViewById(R.id.seekBar2);
		bgAlphaSeekBar = (SeekBar)findViewById(R.id.seekBar3);
		alphaSeekBar.setProgress(progress);
		
		textEditor.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The hint shows only while the editor is empty.
				if(s.length()==0)
					hintText.setVisibility(View.VISIBLE);
				else
					hintText.setVisibility(View.GONE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		findViewById(R.id.txt_bg_none).setOnClickListener(TextActivity.this);
		HorizontalListView stickersListView = (HorizontalListView)findViewById(R.id.listview);
		StickerListAdapter adapter = new StickerListAdapter(this, stickerIds);
		stickersListView.setAdapter(adapter);
		stickersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				previewImage.setVisibility(View.VISIBLE);
				// The position becomes a resource name, so position 3 gives "btxts3";
				// getIdentifier returns 0 when no drawable has that name.
				String stickerInt = "btxts"+String.valueOf(arg2);
        		int ResId = getResources().getIdentifier(stickerInt, "drawable", getPackageName());
        		bgDrawable = stickerInt;
        		// Clears the solid color so the returned extras describe only the pattern.
        		bgColor = 0;
        		// The tile is sized to the editor's current size, so the preview covers exactly
        		// the text area.
        		previewImage.setImageBitmap(createTiledBitmap(TextActivity.this, ResId, textEditor.getWidth(), textEditor.getHeight()));
			};
		});
		findViewById(R.id.color_picker3).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens at the current background color.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
					            @Override
					            public void onOk(AmbilWarnaDialog dialog, int color) {
					            	bgDrawable = "0";
					        		bgColor = color;
					        		// Removing the tiled bitmap lets the new background color show
					        		// through the ImageView.
					        		previewImage.setImageBitmap(null);
					        		previewImage.setBackgroundColor(bgColor);
					        		previewImage.setVisibility(View.VISIBLE);
					            }

					            @Override
					            public void onCancel(AmbilWarnaDialog dialog) {
					            }
					
					        });
				dialog.show();
			}
		});
		findViewById(R.id.color_picker2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
		            @Override
		            public void onOk(AmbilWarnaDialog dialog, int color) {
		            	// Mode 2 sends the picked color to the shadow.
		            	applyColor(color, 2);
		            }

		            @Override
		            public void onCancel(AmbilWarnaDialog dialog) {
		            }
		
		        });
				dialog.show();
			}
		});
		
		findViewById(R.id.color_picker1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
		            @Override
		            public void onOk(AmbilWarnaDialog dialog, int color) {
		            	// Mode 1 sends the picked color to the text.
		            	applyColor(color, 1);
		            }

		            @Override
		            public void onCancel(AmbilWarnaDialog dialog) {
		            }
		
		        });
				dialog.show();
			}
		});
		HorizontalListView colorList3 = (HorizontalListView)findViewById(R.id.color_listview3);
		final ListAdapter colorAdapter3 = new ColorListAdapter(this, colorPalette);
		colorList3.setAdapter(colorAdapter3);
		colorList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				// Picking a palette color drops any tiled pattern, the same as the color picker
				// dialog does.
				bgDrawable = "0";
        		bgColor = (Integer) colorAdapter3.getItem(arg2);
        		previewImage.setImageBitmap(null);
        		previewImage.setBackgroundColor(bgColor);
        		previewImage.setVisibility(View.VISIBLE);
			};
		});
		HorizontalListView colorList2 = (HorizontalListView)findViewById(R.id.color_listview2);
		final ListAdapter colorAdapter2 = new ColorListAdapter(this, colorPalette);
		colorList2.setAdapter(colorAdapter2);
		colorList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				applyColor((Integer) colorAdapter2.getItem(arg2), 2);
			};
		});
		HorizontalListView colorList1 = (HorizontalListView)findViewById(R.id.color_listview1);
		final ListAdapter colorAdapter1 = new ColorListAdapter(this, colorPalette);
		colorList1.setAdapter(colorAdapter1);
		colorList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				applyColor((Integer) colorAdapter1.getItem(arg2), 1);
			};
		});
		
		btnBack.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		
		keyboardTab.setOnClickListener(this);
		fontTab.setOnClickListener(this);
		colorTab.setOnClickListener(this);
		shadowTab.setOnClickListener(this);
		bgTab.setOnClickListener(this);
		alphaSeekBar.setOnSeekBarChangeListener(this);
		shadowSeekBar.setOnSeekBarChangeListener(this);
		bgAlphaSeekBar.setOnSeekBarChangeListener(this);
		// The listener is already attached, so if this changes the value, the shadow callback
		// applies a radius of 5 right away.
		shadowSeekBar.setProgress(5);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(textEditor, 0);
	}
	
	/**
	 * Each font entry is an asset path; selecting one loads it with createFromAsset and stores the
	 * path in fontName for the result.
	 */
	private void initFontGrid() {
		fontGridView = (GridView) findViewById(R.id.font_gridview);
		String[] fonts = getResources().getStringArray(R.array.fonts_array);
		final FontListAdapter adapter = new FontListAdapter(this, fonts);
		fontGridView.setAdapter(adapter);
		fontGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> arg0,
					android.view.View arg1, int arg2, long arg3) {
				fontName = (String) adapter.getItem(arg2);
				Editable text = textEditor.getText();
				textEditor.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
				textEditor.setText(text);
				textEditor.invalidate();
			};
		});
	}
	
	/**
	 * Reads the same keys that buildResultExtras writes and falls back to defaults for missing
	 * ones. shadowSeekBar is set before applyColor(shadowColor, 2), because applyColor reads the
	 * shadow radius from that bar.
	 */
	private void restoreFromIntent(){
		savedExtras = getIntent().getExtras();
		if (savedExtras != null) {
			text = savedExtras.getString("text", "");
			fontName = savedExtras.getString("fontName", "");
			textColor = savedExtras.getInt("tColor", Color.parseColor("#4149b6"));
			textAlpha = savedExtras.getInt("tAlpha", 100);
			shadowColor = savedExtras.getInt("shadowColor", Color.parseColor("#7641b6"));
			shadowProgress = savedExtras.getInt("shadowProg", 5);
			bgDrawable = savedExtras.getString("bgDrawable","0");
			bgColor = savedExtras.getInt("bgColor",0);
			bgAlpha = savedExtras.getInt("bgAlpha",255);
			textEditor.setText(text);
			
			alphaSeekBar.setProgress(textAlpha);
			shadowSeekBar.setProgress(shadowProgress);
			applyColor(textColor, 1);
			applyColor(shadowColor, 2);
			// The editor has its laid-out size here because this runs from a posted Runnable.
			if(!bgDrawable.equals("0")){
				int ResId = getResources().getIdentifier(bgDrawable, "drawable", getPackageName());
				previewImage.setImageBitmap(createTiledBitmap(TextActivity.this, ResId, textEditor.getWidth(), textEditor.getHeight()));
				previewImage.setVisibility(View.VISIBLE);
				previewImage.postInvalidate();
				previewImage.requestLayout();
			}
			if (bgColor != 0) {
				previewImage.setBackgroundColor(bgColor);
				previewImage.setVisibility(View.VISIBLE);
			}
			// Setting the bar lets onProgressChanged apply the background alpha to the preview
			// when the value changes.
			bgAlphaSeekBar.setProgress(bgAlpha);
			try {
				textEditor.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
			} catch (Exception e) {
				// keep the current typeface if the font asset cannot be loaded
			}
		}
	}

	/**
	 * Handles the header buttons, the five tabs, the keyboard icon and the "no background" button.
	 */
	public void onClick(View v) {
		 if (v.getId() == R.id.btn_back) {
			finish();
		} else if (v.getId() == R.id.btn_ok) {
			// OK does nothing when the text is empty or only whitespace.
			if(textEditor.getText().toString().trim().length()>0){
				Intent resultIntent = new Intent();
				resultIntent.putExtras(buildResultExtras());
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		} else if(v.getId() == R.id.laykeyboard || v.getId() == R.id.ic_kb){
			keyboardMode= true;
			keyboardVisible= true;
			fontGridRel.setVisibility(View.GONE);
			colorRel.setVisibility(View.GONE);
			shadowRel.setVisibility(View.GONE);
			bgRel.setVisibility(View.GONE);
			lowerLayout.setVisibility(View.VISIBLE);
			selectTab(v.getId());
			inputMethodManager.showSoftInput(textEditor, 0);
		}else if(v.getId() == R.id.lay_txtfont){
			selectTab(v.getId());
			selectedTab = v;
			fontGridRel.setVisibility(View.VISIBLE);
			colorRel.setVisibility(View.GONE);
			shadowRel.setVisibility(View.GONE);
			bgRel.setVisibility(View.GONE);
			lowerLayout.setVisibility(View.VISIBLE);
			inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		} else if(v.getId() == R.id.lay_txtcolor){
			selectTab(v.getId());
			selectedTab = v;
			fontGridRel.setVisibility(View.GONE);
			colorRel.setVisibility(View.VISIBLE);
			shadowRel.setVisibility(View.GONE);
			bgRel.setVisibility(View.GONE);
			lowerLayout.setVisibility(View.VISIBLE);
			inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		else if(v.getId() == R.id.lay_txtshadow){
			selectTab(v.getId());
			selectedTab = v;
			fontGridRel.setVisibility(View.GONE);
			colorRel.setVisibility(View.GONE);
			shadowRel.setVisibility(View.VISIBLE);
			bgRel.setVisibility(View.GONE);
			lowerLayout.setVisibility(View.VISIBLE);
			inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		else if(v.getId() == R.id.lay_txtbg){
			selectTab(v.getId());
			selectedTab = v;
			fontGridRel.setVisibility(View.GONE);
			colorRel.setVisibility(View.GONE);
			shadowRel.setVisibility(View.GONE);
			bgRel.setVisibility(View.VISIBLE);
			lowerLayout.setVisibility(View.VISIBLE);
			inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}else if(v.getId() == R.id.txt_bg_none){
			previewImage.setVisibility(View.GONE);
			bgDrawable = "0";
    		bgColor = 0;
		}
	}
	

	/**
	 * All three bars share this callback. progress and lastProgress keep the last value from
	 * whichever bar moved.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		this.progress = progress;
		lastProgress = progress;
		if (seekBar.getId() == R.id.seekBar1){
			// Alpha is progress over max, so progress 50 on a bar with max 100 gives 0.5.
			textEditor.setAlpha((float) seekBar.getProgress()/(float) seekBar.getMax());
		}
		else if (seekBar.getId() == R.id.seekBar2){
			// shadowColorHex stays empty until applyColor mode 2 runs, so a fixed default shadow
			// color is used until then.
			if(shadowColorHex.equals("")){
				textEditor.setShadowLayer(progress, 0, 0, Color.parseColor("#fdab52"));
			}else{
				textEditor.setShadowLayer(progress, 0, 0, Color.parseColor("#" + shadowColorHex));
			}
		}else if(seekBar.getId() == R.id.seekBar3){
			// The background bar is read as 0 to 255, so progress 128 gives an alpha of about
			// 0.502.
			float alpha = (float)progress/(float)255;
			previewImage.setAlpha(alpha);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * Fills the reused incoming bundle, or a new one if there was none. Alpha, shadow radius and
	 * background alpha come from the seek bars, not from fields.
	 */
	private Bundle buildResultExtras() {
		if(savedExtras==null)
			savedExtras = new Bundle();
		// Newlines become spaces after trimming, so "Happy\nDay " is saved as "Happy Day".
		text = textEditor.getText().toString().trim().replace("\n", " ");
		savedExtras.putString("text", text);
		savedExtras.putString("fontName", fontName);
		savedExtras.putInt("tColor", textColor);
		savedExtras.putInt("tAlpha", alphaSeekBar.getProgress());
		savedExtras.putInt("shadowColor", shadowColor);
		savedExtras.putInt("shadowProg",shadowSeekBar.getProgress());
		savedExtras.putString("bgDrawable", bgDrawable);
		savedExtras.putInt("bgColor", bgColor);
		savedExtras.putInt("bgAlpha", bgAlphaSeekBar.getProgress());
		
		return savedExtras;
	}


	/**
	 * Mode 1 colors the text and mode 2 colors the shadow; any other mode is ignored.
	 */
	private void applyColor(int color, int mode) {
		// apply to text
		if(mode==1){
			textColor = color;
			// An opaque ARGB int becomes eight hex digits, for example 0xFF4149B6 gives
			// "ff4149b6", which parseColor reads as #AARRGGBB.
			textColorHex = Integer.toHexString(color);
			textEditor.setTextColor(Color.parseColor("#" + textColorHex));
		}else if(mode==2){ // apply for shadow
			shadowColor = color;
			// The shadow keeps the radius currently on the shadow seek bar.
			int progress = shadowSeekBar.getProgress();
			shadowColorHex = Integer.toHexString(color);
			textEditor.setShadowLayer(progress, 0, 0, Color.parseColor("#" + shadowColorHex));
		}
	}

	
	/**
	 * Puts the selected drawable on the first child of the matching tab and the unselected
	 * drawable on the others. An id that matches no tab, such as the keyboard icon's, leaves all
	 * icons as they are.
	 */
	public void selectTab(int mode){

		if(mode == R.id.laykeyboard){
			keyboardTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_kbs);
			fontTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_textss1);
			colorTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolorss1);
			shadowTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadowss1);
			bgTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbgs1);
		}
		if(mode == R.id.lay_txtfont){
			keyboardTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_kbs1);
			fontTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_textss);
			colorTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolorss1);
			shadowTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadowss1);
			bgTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbgs1);
		}
		if(mode == R.id.lay_txtcolor){
			keyboardTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_kbs1);
			fontTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_textss1);
			colorTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolorss);
			shadowTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadowss1);
			bgTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbgs1);
		}
		if(mode == R.id.lay_txtshadow){
			keyboardTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_kbs1);
			fontTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_textss1);
			colorTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolorss1);
			shadowTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadowss);
			bgTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbgs1);
		}
		if(mode == R.id.lay_txtbg){

			keyboardTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_kbs1);
			fontTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_textss1);
			colorTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tcolorss1);
			shadowTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tshadowss1);
			bgTab.getChildAt(0).setBackgroundResource(R.drawable.textlib_tbgs);
		}
	}
	
	/**
	 * A REPEAT shader tiles the decoded source in both directions across a new ARGB_8888 bitmap,
	 * so a 64x64 tile over 300x150 repeats about 4.7 times across and 2.3 times down. Width and
	 * height must be positive or createBitmap throws.
	 */
	private Bitmap createTiledBitmap(Context context, int resId, int bitmapWidth, int bitmapHeight) {
	    Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
	    Paint paint = new Paint();
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
	    BitmapShader shader = new BitmapShader(sourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    paint.setShader(shader);

	    Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bitmap);
	    canvas.drawRect(rect, paint);
	    return bitmap;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_text, menu);
		return true;
	}

	/**
	 * Done returns the same extras as the OK button but skips its check for blank text; every item
	 * returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_done:
			Intent resultIntent = new Intent();
			resultIntent.putExtras(buildResultExtras());
			setResult(RESULT_OK, resultIntent);
			finish();
			break;
		default:
			break;
		}
		return true;
	}
}
