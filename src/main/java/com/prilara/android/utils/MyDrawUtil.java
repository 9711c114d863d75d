/*
 * Builds map marker bitmaps by decoding drawable resources and painting smaller icons and an
 * optional text label over a base pin image. The two getMapOverlayDrawable overloads first set the
 * shared static text offsets for the normal or small pin size and then pass decoded bitmaps to
 * composeOverlayBitmap, which does the drawing for that family; getMapOverlayBitmap decodes five
 * resources and calls the same composer. The getGasStationOverlayBitmap overloads and
 * getSmallGasStationBitmap decode and compose on their own, keeping the base pin's size and
 * placing a centre icon plus optional corner badges. Each bitmap builder returns null when the
 * base pin cannot be decoded.
 */
package com.prilara.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.refuel.RefuelActivity;

public class MyDrawUtil{
    /**
     * Read once when the class first loads, so ApplicationContext must already supply a context by
     * then; the dimension comes back as whole pixels and is kept as a float for
     * TextPaint.setTextSize.
     */
    private static float textSize = ApplicationContext.getInstance().getContext().getResources()
            .getDimensionPixelSize(R.dimen.textSize_tw);
    /**
     * Text origin shared by every composeOverlayBitmap call. The getMapOverlayDrawable overloads
     * overwrite it and textYOffset before composing, so a direct getMapOverlayBitmap call draws
     * with whatever the last of those calls left, or with these load-time values.
     */
    private static float textXOffset = ApplicationContext.getInstance().getContext().getResources()
            .getDimensionPixelSize(R.dimen.map_pin_refuel_text_xoffset);
    private static float textYOffset = ApplicationContext.getInstance().getContext().getResources()
            .getDimensionPixelSize(R.dimen.map_pin_refuel_text_yoffset);
    /**
     * White label colour applied to the TextPaint in composeOverlayBitmap.
     */
    private static int textColor = Color.WHITE;

    /**
     * Private and never assigned after initialisation, so getXAnchor and getYAnchor always return
     * 0.
     */
    private static int xAnchor = 0;
    private static int yAnchor = 0;
    
    public static Drawable getMapOverlayDrawable(int baseIconResId, int iconResId, int promotionIconResId, int
    		operatingCompanyIconResId, int supportedBankIconResId, String text, final boolean needSmallPin) {
        // The small pin is drawn at three quarters of the base size, so it takes its own text
        // offsets; they must be stored here, before composing, because the composer reads them
        // from the static fields rather than from parameters.
        if (needSmallPin) {
            textXOffset = ApplicationContext.getInstance().getContext().getResources()
                    .getDimensionPixelSize(R.dimen.map_pin_refuel_text_xoffset_small);
            textYOffset = ApplicationContext.getInstance().getContext().getResources()
                    .getDimensionPixelSize(R.dimen.map_pin_refuel_text_yoffset_small);
            
        } else {
            textXOffset = ApplicationContext.getInstance().getContext().getResources()
                    .getDimensionPixelSize(R.dimen.map_pin_refuel_text_xoffset);
            textYOffset = ApplicationContext.getInstance().getContext().getResources()
                    .getDimensionPixelSize(R.dimen.map_pin_refuel_text_yoffset);

        }
        // Whatever bitmap comes back is wrapped as is, including null when the base pin cannot be
        // decoded.
        return new BitmapDrawable(getMapOverlayBitmap(baseIconResId, iconResId, promotionIconResId,
                operatingCompanyIconResId, supportedBankIconResId, text, needSmallPin));
    }

    /**
     * Plain pin with only a label: every overlay icon is passed as null, so the composer draws
     * just the base pin, scaled when needSmallPin is set, and the text.
     */
    public static Drawable getMapOverlayDrawable(int baseIconResId, String text, final boolean needSmallPin) {
        if (needSmallPin) {
            textXOffset = ApplicationContext.getInstance().getContext().getResources()
                    .getDimensionPixelSize(R.dimen.map_pin_refuel_text_xoffset_small);
            textYOffset = ApplicationContext.getInstance().getContext().getResources()
                    .getDimensionPixelSize(R.dimen.map_pin_refuel_text_yoffset_small);

        } else {
            textXOffset = ApplicationContext.getInstance().getContext().getResources()
                    .getDimensionPixelSize(R.dimen.map_pin_refuel_text_xoffset);
            textYOffset = ApplicationContext.getInstance().getContext().getResources()
                    .getDimensionPixelSize(R.dimen.map_pin_refuel_text_yoffset);

        }
        Bitmap basePin = BitmapFactory.decodeResource(ApplicationContext.getInstance().getContext().getResources(),
                baseIconResId);

        return new BitmapDrawable(composeOverlayBitmap(basePin, null, null, null, null, text, needSmallPin));
    }

    public static Bitmap getMapOverlayBitmap(int baseIconResId, int iconResId, int promotionIconResId, int
    		operatingCompanyIconResId, int supportedBankIconResId, String text, final boolean needSmallPin) {

        // decodeResource gives null for a resource it cannot decode; a null basePin makes the
        // composer return null, and a null icon skips every badge, since the composer draws badges
        // only when the tag icon exists.
        Bitmap basePin = BitmapFactory.decodeResource(ApplicationContext.getInstance().getContext().getResources(),
                baseIconResId);
        Bitmap icon = BitmapFactory.decodeResource(ApplicationContext.getInstance().getContext().getResources(),
                iconResId);
        Bitmap promotion = BitmapFactory.decodeResource(ApplicationContext.getInstance().getContext().getResources(),
                promotionIconResId);
        Bitmap operatingCompany = BitmapFactory.decodeResource(ApplicationContext.getInstance().getContext()
                .getResources(), operatingCompanyIconResId);
        Bitmap supportedBank = BitmapFactory.decodeResource(ApplicationContext.getInstance().getContext()
                .getResources(), supportedBankIconResId);

    	return composeOverlayBitmap(basePin, icon, promotion, operatingCompany, supportedBank, text, needSmallPin);
    }

    private static Bitmap composeOverlayBitmap(Bitmap basePin, Bitmap tagIcon, Bitmap promotionIcon, Bitmap
    		operatingCompany, Bitmap supportedBank, String tagText, final boolean needSmallPin){
    	
    	Bitmap newBitmap = null;
    	if(null == basePin){
    		return newBitmap;
    	} else {
    		int w = basePin.getWidth();
	    	int h = basePin.getHeight();
	    	Canvas canvas = null;
	    	Rect tagIconBounds = null;
            Rect operatingCompanyBounds = null;
            Rect supportedBankBounds = null;
	    	if (! needSmallPin) {
                // Normal pin, e.g. a 120 x 200 base: h * 0.39 truncates to 78, so the tag icon
                // gets the top strip (0,0,120,78), and the thirds are (0,0,40,78) and
                // (80,0,120,78).
                tagIconBounds = new Rect(0, 0,  w, (int)(h * 0.39));// overlay badge
    		    operatingCompanyBounds = new Rect(0, 0, w / 3,  (int)(h * 0.39));// right and left badge
    		    supportedBankBounds = new Rect(w * 2 / 3, 0, w,  (int)(h * 0.39));// right and left badge
	            // Output keeps the base pin's exact size, and ARGB_8888 keeps the pin's
	            // transparent areas transparent.
	            newBitmap = Bitmap.createBitmap(w, h,Bitmap.Config.ARGB_8888);
				canvas = new Canvas(newBitmap);
	            canvas.drawBitmap(basePin, 0, 0, null);
	            
	    		// The tag icon is stretched over the top strip, and the promotion icon is drawn
	    		// unscaled with its top-left at fixed fractions of the pin, (27, 80) for a 120 x
	    		// 200 base.
	    		if(null != tagIcon && null != basePin){
	    			canvas.drawBitmap(tagIcon, new Rect(0, 0, tagIcon.getWidth(), tagIcon.getHeight()), tagIconBounds, null);
	    			canvas.drawBitmap(promotionIcon, (int)(0.22935779816513763 * w), (int)(0.4046242774566474 * h), null);
	    			// The operating-company badge goes into the right-hand third and the
	    			// supported-bank badge into the left-hand third; each source rectangle uses
	    			// the badge's own width but the tag icon's height.
	    			if(null != operatingCompany){
	    				canvas.drawBitmap(operatingCompany, new Rect(0, 0, operatingCompany.getWidth(), tagIcon
	    						.getHeight()), supportedBankBounds, null);
	    			}
	    			if(null != supportedBank){
	    				canvas.drawBitmap(supportedBank, new Rect(0, 0, supportedBank.getWidth(), tagIcon.getHeight()), operatingCompanyBounds, null);
	    			}
	    		}
                
			} else {
			    // Small pin: the canvas is 75% of the base, 90 x 150 for a 120 x 200 base, and the
			    // whole base pin is scaled down into it.
			    tagIconBounds = new Rect(0, 0,  (int)(w * 0.75), (int)(h * 0.75));// overlay badge
	            // The tag icon target reaches past both sides and covers the upper half: on a 90 x
	            // 150 canvas it is (-12, 1, 104, 75), so the icon is cropped at the left and right
	            // edges.
	            Rect tagIconDrawBounds = new Rect((int)(-0.14 * tagIconBounds.width()),
                        (int)(0.01 * tagIconBounds.height()),
			            (int)(tagIconBounds.width() * 1.16),  (int)(0.5 * tagIconBounds.height()));
	    		
	    		// Badge thirds are measured on the shrunken canvas, giving (0,0,30,58) and
	    		// (60,0,90,58) for 90 x 150.
	    		operatingCompanyBounds = new Rect(0, 0, tagIconBounds.width()/3,  (int)(tagIconBounds.height() * 0.39));// right and left badge
	    		supportedBankBounds = new Rect(tagIconBounds.width() * 2 / 3, 0, tagIconBounds.width(),  (int)(tagIconBounds.height() * 0.39));// right and left badge
	    		newBitmap = Bitmap.createBitmap(tagIconBounds.width(), tagIconBounds.height(),Bitmap.Config.ARGB_8888);
	    		canvas = new Canvas(newBitmap);
	    		canvas.drawBitmap(basePin, new Rect(0, 0, w, h), tagIconBounds, null);
	    		if(null != tagIcon && null != basePin){
	    			canvas.drawBitmap(tagIcon, new Rect(0, 0, tagIcon.getWidth(), tagIcon.getHeight()), tagIconDrawBounds, null);
	    			if(null != operatingCompany){
	    				canvas.drawBitmap(operatingCompany, new Rect(0, 0, operatingCompany.getWidth(), tagIcon.getHeight()), supportedBankBounds, null);
	    			}
	    			if(null != supportedBank){
	    				canvas.drawBitmap(supportedBank, new Rect(0, 0, supportedBank.getWidth(), tagIcon.getHeight()), operatingCompanyBounds, null);
	    			}
	    			// Promotion offsets use the full base w and h, not the shrunken canvas: a 120
	    			// x 200 base gives (9, 86).
	    			canvas.drawBitmap(promotionIcon, (int)(0.08256880733944955 * w), (int)(0.43352601156069365 * h), null);
	    		}
			}
	    	
	    	// The label is drawn after all icons so it sits on top; the offsets are the baseline
	    	// origin in canvas pixels.
	    	if (tagText != null) {
	    		
		    	// A null family name with BOLD gives the bold default typeface.
		    	Typeface typeface = Typeface.create((String)null, Typeface.BOLD);
		    	TextPaint paint = new TextPaint();  
		        paint.setColor(textColor);    
		        paint.setTypeface(typeface);  
		        paint.setTextSize(textSize);  
		    	canvas.drawText(tagText, textXOffset, textYOffset, paint);
	    	}
	    	// Saving and at once restoring leaves the canvas state as it was, since nothing is
	    	// drawn between them.
	    	canvas.save(Canvas.ALL_SAVE_FLAG);
	        canvas.restore(); 
    	}
    	return newBitmap;
    }

    public static int getXAnchor() {
        return xAnchor;
    }

    public static int getYAnchor() {
        return yAnchor;
    }

    /**
     * Gas station marker at the base pin's size: one centre flag chosen by precedence, then
     * optional corner badges at their native pixel size.
     */
    public static Bitmap getGasStationOverlayBitmap(int baseIconResId, int flagResId, int internetFlagResId, int
            gasStationFlagResId, int operatingCompanyIconResId, int supportedBankIconResId, int payByCardType, String
            tagText){

        float textXOffset = ApplicationContext.getInstance().getContext().getResources()
                .getDimensionPixelSize(R.dimen.map_pin_refuel_text_xoffset);
        float textYOffset = ApplicationContext.getInstance().getContext().getResources()
                .getDimensionPixelSize(R.dimen.map_pin_refuel_text_yoffset);


        Bitmap basePin = BitmapFactory.decodeResource(ApplicationContext.getInstance().getContext().getResources(), baseIconResId);

        Bitmap flagBitmap = null;
        // Flag precedence, where a zero id counts as absent: payByCardType, used directly as a
        // drawable id, then flagResId, gasStationFlagResId, internetFlagResId, and last the
        // built-in internet drawable. With payByCardType and flagResId both 0 and
        // gasStationFlagResId set, the gas station flag is used.
        if (payByCardType != 0) {
            flagBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                    .getContext().getResources(), payByCardType);
        } else if (flagResId != 0) {
            flagBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                    .getContext().getResources(), flagResId);
        } else if (gasStationFlagResId != 0) {
            flagBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                    .getContext().getResources(), gasStationFlagResId);
        } else if (internetFlagResId != 0) {
            flagBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                    .getContext().getResources(), internetFlagResId);
        } else {
            flagBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                    .getContext().getResources(), R.drawable.drawable_internet);
        }
        Bitmap newBitmap = null;

        // Checked after the flag is decoded, so a missing base pin still costs that decode before
        // null is returned.
        if (null == basePin) {
            return newBitmap;
        } else {

            int w = basePin.getWidth();
            int h = basePin.getHeight();

            newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(basePin, 0, 0, null);
            Rect newBitmapRect;
            Bitmap supportBankBitmap;
            if (flagBitmap != null) {

                // The flag fills the middle third across and 23% to 50% of the height: a 90 x 120
                // pin gives (30, 27, 60, 60).
                newBitmapRect = new Rect(w/3, (int) (h * 0.23), w*2/3,  (int)(h * 0.5));
                canvas.drawBitmap(flagBitmap, new Rect(0, 0, flagBitmap.getWidth(),flagBitmap.getHeight()), newBitmapRect, null);
            }

            // The operating-company badge sits in the top-left corner at its own size, with no
            // scaling.
            if (operatingCompanyIconResId != 0) {
                supportBankBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                        .getContext().getResources(), operatingCompanyIconResId);
                newBitmapRect = new Rect(0, 0, supportBankBitmap.getWidth(), supportBankBitmap.getHeight());
                canvas.drawBitmap(supportBankBitmap, new Rect(0, 0, supportBankBitmap.getWidth(),supportBankBitmap.getHeight()), newBitmapRect, null);
            }

            if (supportedBankIconResId != 0) {
                supportBankBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                        .getContext().getResources(), supportedBankIconResId);
                // The supported-bank badge is right-aligned at the top at its own size; one wider
                // than the pin starts at a negative x and is clipped by the canvas.
                newBitmapRect = new Rect(w - supportBankBitmap.getWidth(),  0, w, supportBankBitmap.getHeight());
                canvas.drawBitmap(supportBankBitmap, new Rect(0, 0, supportBankBitmap.getWidth(),supportBankBitmap.getHeight()), newBitmapRect, null);
            }

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            return newBitmap;
        }
    }


    /**
     * The centre icon follows the switcher bar in RefuelActivity; with no bar (the map shows the
     * voice panel instead) it is that of type 3, all stations, the type the map then requests.
     */
    public static Bitmap getGasStationOverlayBitmap(int baseIconResId, int flagResId, int internetFlagResId, int
            gasStationFlagResId, int activity, int operatingCompanyIconResId, int supportedBankIconResId, int payByCardType, String
            tagText){

        float textXOffset = ApplicationContext.getInstance().getContext().getResources()
                .getDimensionPixelSize(R.dimen.map_pin_refuel_text_xoffset);
        float textYOffset = ApplicationContext.getInstance().getContext().getResources()
                .getDimensionPixelSize(R.dimen.map_pin_refuel_text_yoffset);


        Bitmap basePin = BitmapFactory.decodeResource(ApplicationContext.getInstance().getContext().getResources(), baseIconResId);

        Bitmap iconBitmap = null;

        // The result depends on RefuelActivity's shared switcher bar state at call time, not only
        // on the arguments.
        RefuelActivity.StateInSwitcherBar stateInSwitcherBar = RefuelActivity.StateInSwitcherBar
                .getInstace();
        // The switch tests the entry stored at mCurrentSelectedItemIndex, an item type, not the
        // position itself.
        int index = stateInSwitcherBar.mSwitcherItems.isEmpty() ? 3 : stateInSwitcherBar.mSwitcherItems
                .get(stateInSwitcherBar.mCurrentSelectedItemIndex);
        // icon depends on the item selected in the switcher bar
        switch (index) {
            case 1:
                iconBitmap = BitmapFactory
                        .decodeResource(ApplicationContext.getInstance().getContext().getResources(),
                                R.drawable.ic_cooperation_white);
                break;
            case 2:
                iconBitmap = BitmapFactory
                        .decodeResource(ApplicationContext.getInstance().getContext().getResources(),
                                R.drawable.ic_car_white);
                break;
            // Type 3 falls back by precedence: a nonzero activity gives the activity icon,
            // otherwise a nonzero payByCardType the car icon, otherwise the cooperation icon.
            case 3:
                if (activity != 0){
                    iconBitmap = BitmapFactory
                            .decodeResource(ApplicationContext.getInstance().getContext().getResources(),
                                    R.drawable.ic_activity_white);
                }else if (payByCardType != 0){
                    iconBitmap = BitmapFactory
                            .decodeResource(ApplicationContext.getInstance().getContext().getResources(),
                                    R.drawable.ic_car_white);
                } else {
                    iconBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                            .getContext().getResources(), R.drawable.ic_cooperation_white);
                }
                break;
            case 1000:
                iconBitmap = BitmapFactory
                        .decodeResource(ApplicationContext.getInstance().getContext().getResources(),
                                R.drawable.ic_activity_white);
                break;
            // Any other type leaves iconBitmap null, so only the pin and any corner badges are
            // drawn.
            default:
                break;
        }

        Bitmap newBitmap = null;

        if (null == basePin) {
            return newBitmap;
        } else {

            int w = basePin.getWidth();
            int h = basePin.getHeight();

            newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(basePin, 0, 0, null);
            Rect newBitmapRect;
            Bitmap supportBankBitmap;
            if (iconBitmap != null) {

                // The centre icon box spans the middle half of the width and 20% to 62% of the
                // height: a 100 x 130 pin gives (25, 26, 75, 80).
                newBitmapRect = new Rect(w/4, (int) (h * 0.2), w*3/4,  (int)(h * 0.62));
                canvas.drawBitmap(iconBitmap, new Rect(0, 0, iconBitmap.getWidth(),iconBitmap.getHeight()), newBitmapRect, null);
            }

            // Corner badges are left off when the switcher type is 2; otherwise they are placed as
            // in the first overload, top-left and top-right at native size.
            if (operatingCompanyIconResId != 0 && index != 2) {
                supportBankBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                        .getContext().getResources(), operatingCompanyIconResId);
                newBitmapRect = new Rect(0, 0, supportBankBitmap.getWidth(), supportBankBitmap.getHeight());
                canvas.drawBitmap(supportBankBitmap, new Rect(0, 0, supportBankBitmap.getWidth(),supportBankBitmap.getHeight()), newBitmapRect, null);
            }

            if (supportedBankIconResId != 0 && index != 2) {
                supportBankBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                        .getContext().getResources(), supportedBankIconResId);
                newBitmapRect = new Rect(w - supportBankBitmap.getWidth(),  0, w, supportBankBitmap.getHeight());
                canvas.drawBitmap(supportBankBitmap, new Rect(0, 0, supportBankBitmap.getWidth(),supportBankBitmap.getHeight()), newBitmapRect, null);
            }

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            return newBitmap;
        }
    }

    /**
     * Variant with no card-type or activity input, where the caller supplies the last fallback
     * flag id instead of a built-in drawable.
     */
    public static Bitmap getSmallGasStationBitmap(int baseIconResId, int flagResId, int internetFlagResId, int
            gasStationFlagResId, int defaultResId){

        Bitmap basePin = BitmapFactory.decodeResource(ApplicationContext.getInstance().getContext().getResources(), baseIconResId);

        Bitmap flagBitmap = null;
         // A zero id means absent; defaultResId is decoded only when all three flag ids are zero.
         if (flagResId != 0) {
            flagBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                    .getContext().getResources(), flagResId);
        } else if (gasStationFlagResId != 0) {
            flagBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                    .getContext().getResources(), gasStationFlagResId);
        } else if (internetFlagResId != 0) {
            flagBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                    .getContext().getResources(), internetFlagResId);
        } else {
             flagBitmap = BitmapFactory.decodeResource(ApplicationContext.getInstance()
                     .getContext().getResources(),defaultResId);
         }

        Bitmap newBitmap = null;

        if (null == basePin) {
            return newBitmap;
        } else {

            int w = basePin.getWidth();
            int h = basePin.getHeight();

            newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(basePin, 0, 0, null);
            Rect newBitmapRect;
            if (flagBitmap != null) {

                // The flag box covers the middle half of the width and 25% to 60% of the height: a
                // 100 x 131 pin gives (25, 32, 75, 78).
                newBitmapRect = new Rect(w/4, (int) (h * 0.25), w*3/4,  (int)(h * 0.6));
                canvas.drawBitmap(flagBitmap, new Rect(0, 0, flagBitmap.getWidth(),flagBitmap.getHeight()), newBitmapRect, null);
            }

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            return newBitmap;
        }
    }
}
