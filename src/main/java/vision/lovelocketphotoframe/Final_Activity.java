/*
 * Final decoration and save step: shows the frame composed in Edit_Activity
 * (AppUtils.editedBitmap) under a PhotoSortrView123 layer, where gallery stickers and rendered
 * text become draggable items. The text dialog, the color picker and drawTextBitmap share the
 * color field and the etText of whichever dialog is open. Saving snapshots saveRel into a PNG,
 * asks the media scanner to index it, records its Uri in AppUtils.savedImageUri and moves on to
 * Activity2. Interstitials requested in onCreate are shown after a sticker toggle and after
 * saving, when ready.
 */
package vision.lovelocketphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppUtils;
import unnamed.ColorPickerDialog;
import unnamed.FontAdapter;
import unnamed.StickerAdapter;

import vision.lovelocketphotoframe.Splash.Activity2;

public class Final_Activity extends Activity {

	Gallery sticker;
	PhotoSortrView123 finalSort;
	ImageView finalImage;
	EditText etText;
	Button bColor;
	/** Used for new text until a color is picked. */
	int color = Color.WHITE;
	/**
	 * Static; set in onCreate and read by saveImage, which takes its drawing cache.
	 */
	static RelativeLayout saveRel;
	
	/**
	 * Asset file names, with the extension case as stored. The same array feeds FontAdapter, so a
	 * grid position indexes this list directly.
	 */
	String fontList[] = { "a.ttf", "b.ttf", "c.ttf", "d.TTF", "e.TTF","g.TTF",
	 "h.TTF", "i.TTF", "j.TTF", "k.TTF","l.TTF", "m.TTF", "n.OTF", "o.TTF"};
	
	/**
	 * Renders the text at size 100 into a bitmap just wide enough for it, then adds that bitmap as
	 * a sticker. The baseline is the negated ascent, rounded; the height adds the descent plus 50
	 * spare pixels. For example, an ascent of -93 and a descent of 24 give baseline 93 and height
	 * 167. The text must be non-empty so the width is above zero; the font-grid listener checks
	 * this.
	 */
	private void drawTextBitmap(String text, int position) {

		String fontName = fontList[position];
		Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
		Paint textPaint = new Paint();
		textPaint.setTextSize(100);
		textPaint.setTypeface(typeface);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setColor(color);

		float baseline = (int) (-textPaint.ascent() + 0.5f); // ascent() is negative
		int width = (int) (textPaint.measureText(text) + 0.5f); // round
		int height = (int) (baseline + textPaint.descent() + 50);
		Bitmap image = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, textPaint);
		BitmapDrawable d = new BitmapDrawable(getResources(), image);
		finalSort.addStickerDrawable(this, d);
	}
	
	private void setupStickers() {
		// The adapter is rebuilt every time the strip is shown. Clicks index the same
		// AppUtils.stickerIds array, so a position maps to the image shown there.
		StickerAdapter adapter = new StickerAdapter(this, AppUtils.stickerIds);
		sticker.setAdapter(adapter);
		sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(finalSort.getVisibility()==View.GONE){
					finalSort.setVisibility(View.VISIBLE);
				}
				// The layer is made visible first, and the new sticker is centred on the layer's
				// current size.
				finalSort.addStickerRes(Final_Activity.this,
						AppUtils.stickerIds[position]);
			}
		});
	}

	/**
	 * Builds a fresh dialog each time and rebinds etText and bColor to it, so pickColor's callback
	 * colours the text field of the dialog now open. Choosing a font closes the dialog even when
	 * the text is empty; only the sticker is skipped.
	 */
	private void showTextDialog() {
		try {
			final Dialog dialog = new Dialog(Final_Activity.this,android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.text_tab_text_dialog);
			etText = (EditText) dialog.findViewById(R.id.edtText);
			Button bOK = (Button) dialog.findViewById(R.id.btnClose);
			bColor = (Button) dialog.findViewById(R.id.bcolor);
			
			// The field starts with the last picked color, white at first, so the preview matches
			// what drawTextBitmap will draw.
			etText.setTextColor(color);
			bColor.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					pickColor();
				}
			});
			
			bOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.cancel();
				}
			});
			
			FontAdapter gridAdapter = new FontAdapter(Final_Activity.this,fontList);
			GridView fontGrid = (GridView) dialog.findViewById(R.id.list);
			fontGrid.setAdapter(gridAdapter);
			fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					if (etText.getText().toString().equals("")) {
						Toast.makeText(Final_Activity.this, "Add Text",
								Toast.LENGTH_SHORT).show();
						
					} else {
						drawTextBitmap(etText.getText().toString(), position);
						
					}
					if(finalSort.getVisibility()==View.GONE){
						finalSort.setVisibility(View.VISIBLE);
					}
					dialog.cancel();
				}
			});
			dialog.show();
		} catch (Exception e) {

		}
	}
	
	/**
	 * Snapshots saveRel's drawing cache, so the PNG holds the frame with every sticker as laid out
	 * on screen. The name carries currentTimeMillis, so a name clash needs two saves in the same
	 * millisecond; the old file is then deleted first.
	 */
	private void saveImage(){
		
		saveRel.setDrawingCacheEnabled(true);
		Bitmap b=saveRel.getDrawingCache();
		String root =Environment.getExternalStorageDirectory().toString();
		File myDir=new File(root+"/"+AppUtils.folderName);
		myDir.mkdirs();
		File file = new File (myDir, "Locket "+System.currentTimeMillis()+".png");
		if (file.exists ()) {
			file.delete (); 
		}
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality of 10 has no effect. A false return is turned
				// into an IOException to reach the failure path, which skips the scan and the
				// navigation.
				if (!b.compress(Bitmap.CompressFormat.PNG, 10, out)) {
					throw new IOException("Not written");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),"Save Failed", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(getApplicationContext(),"Save Successfully", Toast.LENGTH_SHORT).show();
		// The scan broadcast lets the media index pick up the new file; AppUtils.savedImageUri is
		// updated only after a successful write.
		Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		AppUtils.savedImageUri = Uri.fromFile(file);
		scan.setData(AppUtils.savedImageUri);
		sendBroadcast(scan);
		Intent i = new Intent(Final_Activity.this, Activity2.class);
		// CLEAR_TOP closes any activities above an existing Activity2 in the task rather than
		// stacking another one on top.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	/**
	 * The picker opens on the current color. OK updates both the preview text and the color used
	 * for later text stickers; cancel leaves both unchanged.
	 */
	public void pickColor(){
		ColorPickerDialog colorPick = new ColorPickerDialog(this, this.color, new ColorPickerDialog.OnColorListener() {
        @Override
        public void onOk(ColorPickerDialog dialog, int color) {
        	etText.setTextColor(color);
        	Final_Activity.this.color=color;
        }

        @Override
        public void onCancel(ColorPickerDialog dialog) {
        }
    });
		colorPick.showPicker();
	}

	@SuppressLint("NewApi")
	public void finalclick(View v) {

		// The sticker button toggles the gallery strip and rebuilds its adapter when showing it;
		// the text and save buttons hide the strip first. An interstitial is shown only when
		// AppUtils reports one loaded.
		switch (v.getId()) {

		case R.id.ivsticker:
			if (sticker.getVisibility() == View.GONE) {
				setupStickers();
				sticker.setVisibility(View.VISIBLE);
			} else {
				sticker.setVisibility(View.GONE);
			}
			if(AppUtils.interstitialAd.isAdLoaded()){
				AppUtils.interstitialAd.showAd();
			}
			break;

		case R.id.ivtext:
			sticker.setVisibility(View.GONE);
			showTextDialog();
			break;
		
		case R.id.ivtextremove:
			// Removes the topmost sticker; on an empty layer nothing happens.
			finalSort.removeLastSticker();
			break;
		
		case R.id.ivsave:
			sticker.setVisibility(View.GONE);
			saveImage();
			if(AppUtils.interstitialAd.isAdLoaded()){
				AppUtils.interstitialAd.showAd();
			}
			break;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// Turns off the drawing cache that Edit_Activity's Done step enabled. This relies on the
		// static saveLayout, which Edit_Activity clears when destroyed.
		if (Edit_Activity.saveLayout != null) {
			Edit_Activity.saveLayout.setDrawingCacheEnabled(false);
		}
		sendBroadcast(new Intent("ACTION_CLOSE"));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_activity);
		
		AppUtils.loadBanner(Final_Activity.this,(RelativeLayout) findViewById(R.id.adView),AppUtils.finalBannerId);
		// Requested here so that finalclick can show the interstitial later, once it has loaded.
		AppUtils.loadInterstitial(Final_Activity.this, AppUtils.interstitialId);

		finalImage = (ImageView) findViewById(R.id.ivfinal);
		saveRel=(RelativeLayout)findViewById(R.id.rlsave123);
		
		sticker = (Gallery) findViewById(R.id.gview);
		finalSort = (PhotoSortrView123) findViewById(R.id.photosortr123);
		
		// Shows the snapshot that Edit_Activity stored before starting this screen.
		finalImage.setImageBitmap(AppUtils.editedBitmap);
	}
}
