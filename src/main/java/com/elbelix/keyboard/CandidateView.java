/*
 * Draws a horizontally scrollable strip of suggestion words and passes the tapped one to the
 * SoftKeyboard service set through setService. setCandidates copies the list and calls onDraw with
 * a null canvas, which computes each item's offset and width into itemOffsets and itemWidths.
 * Touch handling maps the touch x plus the scroll offset onto those arrays. Scroll gestures go to
 * CandidateScrollListener, which writes scrolling and targetScrollX; onDraw then eases the scroll
 * toward targetScrollX 20 pixels per frame. Colors and the background come from the "keyboard"
 * preference through applyTheme.
 */
package com.elbelix.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elbelix.keybord.R;

import java.util.ArrayList;
import java.util.List;

public class CandidateView extends View {

    /**
     * Shared by every instance through clearCandidates; setCandidates assigns a fresh copy instead
     * of adding to it.
     */
    private static final List emptyList = new ArrayList();
    
    private ActionKeyboard currentKeyboard;
     
    private SharedPreferences prefs;
    
    private Context context;

    private Drawable selector;
    private int verticalPadding;

    private List candidates;
    private Rect padding;

    private SoftKeyboard keyboardService;

    private Paint paint;

    /**
     * -1 marks no active touch; otherwise it holds the last touch x in view coordinates.
     */
    private int touchX = -1;
    /**
     * Index of the item under the touch, set while drawing or on release; -1 means none, and it is
     * reset after each pick.
     */
    private int selectedIndex; 

    /**
     * Width of each candidate by index, filled by onDraw; with 32 slots it can record at most 32
     * candidates.
     */
    private int[] itemWidths = new int[32];
    
       /**
        * Left edge of each candidate in content coordinates, the running sum of the widths before
        * it.
        */
       private int[] itemOffsets = new int[32];

    /**
     * When true the first candidate is drawn as recommended; when false the second one is.
     */
    private boolean highlightFirst;
    private GestureDetector gestureDetector;
    /**
     * Set by CandidateScrollListener during a scroll and cleared on ACTION_DOWN; while it is true,
     * drawing highlights nothing and ACTION_UP picks nothing.
     */
    boolean scrolling;
    /**
     * Scroll position that onDraw eases toward; the scroll listener sets it to the gesture
     * position and setCandidates sets it to 0.
     */
    int targetScrollX;
    /**
     * Total width of all items from the last onDraw pass, used as the scroll range and as the
     * right bound for gesture scrolling.
     */
    int contentWidth;
    
    // colors
    private int normalColor;
    /**
     * Set by applyTheme from the chosen theme: recommendedColor is for the highlighted word,
     * otherColor for the remaining words and the dividers.
     */
    private int recommendedColor;
    private int otherColor;

	

    /**
     * applyTheme must run here, before any measure or draw, because onMeasure and onDraw read the
     * Paint and padding it sets.
     */
    public CandidateView(Context context) {    	
        super(context);

        // set selector 
        selector = context.getResources().getDrawable(android.R.drawable.list_selector_background);
        // Puts the system list selector into its pressed, focused look, so that drawing it behind
        // the touched item shows a highlight.
        selector.setState(new int[] {
                android.R.attr.state_enabled,
                android.R.attr.state_focused,
                android.R.attr.state_window_focused,
                android.R.attr.state_pressed
        });

        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        applyTheme(context);
        
        // Scroll gestures reach CandidateScrollListener through onTouchEvent before any tap
        // handling runs.
        gestureDetector = new GestureDetector(new CandidateScrollListener(this));
        setHorizontalFadingEdgeEnabled(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }


    private void clearSelection() { 
        touchX = -1;
        invalidate();
    }

   
    /**
     * Switches to the shared empty list and drops any touch and selection; setCandidates runs this
     * first.
     */
    public void clearCandidates() {
        candidates = emptyList;
        touchX = -1;
        selectedIndex = -1;
        invalidate(); 
    }

    @SuppressLint("WrongCall")
	public void setCandidates(List _candidates, boolean completions, boolean typedWordValid) {

    	// Clearing first means a null argument leaves the strip empty instead of keeping the old
    	// words.
    	clearCandidates();

        if (_candidates != null) {
        	// The copy keeps later changes to the caller's list from shifting the items already
        	// laid out.
        	candidates = new ArrayList(_candidates);
        }

        highlightFirst = typedWordValid;

        scrollTo(0, 0);  
        targetScrollX = 0;
        // With no canvas, onDraw only fills the offsets, widths and contentWidth, so taps can be
        // resolved before the next real draw.
        onDraw(null);
        invalidate();
        requestLayout();
        
    }


    /**
     * Moves scrollX 20 pixels toward targetScrollX and lands exactly on it when a step would
     * overshoot; from 0 toward 50 it gives 20, 40, then 50. onDraw calls it, and the invalidate
     * below brings onDraw back for the next step until the target is reached.
     */
    private void smoothScrollStep() {
    	int sx = getScrollX();
    	if (targetScrollX > sx) {
    		sx += 20;
    		if (sx >= targetScrollX) {
    			sx = targetScrollX;
    			requestLayout();
    		}
    	} else {
    		sx -= 20;
    		if (sx <= targetScrollX) {
    			sx = targetScrollX;
    			requestLayout();
    		}
    	}
    	scrollTo(sx, getScrollY());
    	invalidate();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            super.onDraw(canvas); 
        }
        // Reset first, so a null list leaves a scroll range of 0.
        contentWidth = 0;

        if (candidates == null) return;

        // The background padding is read once and cached; only its top is used, as the start of
        // the selector and of the divider lines.
        if (padding == null) {
            padding = new Rect(0, 0, 0, 0);
            if (getBackground() != null) {
                getBackground().getPadding(padding);
            }
        }

        final int count = candidates.size();
        final int height = getHeight();
        final Rect bgPadding = padding;
        final Paint paint = this.paint;
        final int touchX = this.touchX;
        final int scrollX = getScrollX();
        final boolean scrolling = this.scrolling;
        final boolean typedWordValid = highlightFirst;
        
        // Baseline that centers the text vertically. For a height of 200, text size 40 and ascent
        // -30, y = (200 - 40) / 2 + 30 = 110.
        final int y = (int) (((height - paint.getTextSize()) / 2)  - paint.ascent());

        int x = 0;
        for (int i = 0; i < count; i++) {
            String suggestion = (String) candidates.get(i);
            
            // Each item gets 40 pixels of margin on each side of its text, which is why the text
            // is drawn at x + 40.
            int wordWidth = (int) paint.measureText(suggestion) + 80;

            final int wordX = x;
            
            itemOffsets[i] = x;
            itemWidths[i] = wordWidth;

            paint.setColor(normalColor);
            // The touch is in view coordinates, so scrollX is added before comparing it with
            // content offsets. The hit sets selectedIndex even in a canvas-less pass.
            if (touchX + scrollX >= wordX && touchX + scrollX < wordX + wordWidth && !scrolling) {
                if (canvas != null) {
                    canvas.translate(x,0);
                    selector.setBounds(0, bgPadding.top, wordWidth, height);
                    selector.draw(canvas);
                    canvas.translate(-x,0);
                }
                selectedIndex = i;
            }

            if (canvas != null) {

            	// Rereads the theme preference for each drawn item, so a theme change shows on the
            	// next draw.
            	applyTheme(context);


            	// The recommended word is index 0 when the typed word is valid and index 1
            	// otherwise. Later non-recommended items get otherColor, and an unrecommended
            	// first item keeps normalColor.
            	if (i == 1 && !typedWordValid || i == 0 && typedWordValid) {
                    paint.setFakeBoldText(true);
                    paint.setColor(recommendedColor);
                } else if (i != 0) {
                    paint.setColor(otherColor);
                }
                canvas.drawText(suggestion, x + 40, y + 5, paint);


                paint.setColor(otherColor);
                // The divider sits at each item's right edge and runs from below the top padding
                // to the bottom, drawn with the hairline stroke width set in applyTheme.
                canvas.drawLine(x + wordWidth + 0.5f, bgPadding.top,
                    x + wordWidth + 0.5f, height + 1, paint); 
                paint.setFakeBoldText(false);
            }
            x += wordWidth;
        }
        contentWidth = x;


        // Continues a pending eased scroll; each step's invalidate returns here until the target
        // is reached.
        if (targetScrollX != getScrollX()) {
        	smoothScrollStep();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width takes what the parent allows, asking for 50 when unconstrained. The height is
        // one line of text plus verticalPadding plus the selector's top and bottom padding.
        final int measuredWidth = resolveSize(50, widthMeasureSpec);

        final Rect padding = new Rect();
        selector.getPadding(padding);

        final int desiredHeightWithPadding =
            (int) paint.getTextSize() + verticalPadding + padding.top;

        final int measuredHeight = resolveSize(
            desiredHeightWithPadding + padding.bottom, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {

        // When the detector reports the event handled, as it does for scroll moves through
        // CandidateScrollListener, tap handling is skipped.
        if (gestureDetector.onTouchEvent(me)) {
            return true;
        }

        int action = me.getAction();
        int x = (int) me.getX();
        int y = (int) me.getY();
        touchX = x;

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            scrolling = false;
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            // Dragging up to or above the top edge picks the item highlighted by the last draw,
            // then clears selectedIndex so that item is picked only once.
            if (y <= 0) {
                if (selectedIndex >= 0) {
                	keyboardService.pickSuggestion(selectedIndex, candidates);
                    selectedIndex = -1;
                }
            } 
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            // A tap picks item i-1 when the content x lies in (offset[i-1], offset[i-1] + width[i-1]].
            // For example, with offsets 0, 120, 260 and widths 120, 140, 100, x = 150 picks item 1.
            if (!scrolling) {
            	// find the item whose span contains the touch point
            	for(int i =1; i<=candidates.size(); i++) {
            		if (touchX + getScrollX() <= itemOffsets[i-1] + itemWidths[i-1]) {
            			if (touchX + getScrollX() > itemOffsets[i-1]) {
            				selectedIndex = i-1;
            				break;
            			}
            		}
                }
                
                // If no span matched, selectedIndex keeps whatever value the last draw set.
                if (selectedIndex >= 0) {
                    keyboardService.pickSuggestion(selectedIndex, candidates);
                }
            }
            // Selection and touch are cleared after every release, whether or not a word was
            // picked.
            selectedIndex = -1;
            clearSelection();
            requestLayout();
            break;
        }
        return true;
    }
   
    @SuppressWarnings("deprecation")
	private void applyTheme(Context context) {
		Resources res = context.getResources();

		if (prefs.getInt("keyboard", 0) == 0) {
			setBackgroundResource(R.drawable.sg_0);
			recommendedColor = res.getColor(R.color.candidate_recommended);
			otherColor = res.getColor(R.color.candidate_other);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		} else if (prefs.getInt("keyboard", 0) == 1) {
			setBackgroundResource(R.drawable.sg_1);
			recommendedColor = res.getColor(R.color.candidate_recommended_1);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		} else if (prefs.getInt("keyboard", 0) == 2) {
			setBackgroundResource(R.drawable.sg_2);
			recommendedColor = res.getColor(R.color.candidate_recommended_2);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		} else if (prefs.getInt("keyboard", 0) == 3) {
			setBackgroundResource(R.drawable.sg_3);
			recommendedColor = res.getColor(R.color.candidate_recommended_3);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		} else if (prefs.getInt("keyboard", 0) == 4) {
			setBackgroundResource(R.drawable.sg_4);
			recommendedColor = res.getColor(R.color.candidate_recommended_4);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		} else if (prefs.getInt("keyboard", 0) == 5) {
			setBackgroundResource(R.drawable.sg_5);
			recommendedColor = res.getColor(R.color.candidate_recommended_5);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		} else if (prefs.getInt("keyboard", 0) == 6) {
			setBackgroundResource(R.drawable.sg_6);
			recommendedColor = res.getColor(R.color.candidate_recommended_6);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		} else if (prefs.getInt("keyboard", 0) == 7) {
			setBackgroundResource(R.drawable.sg_7);
			recommendedColor = res.getColor(R.color.candidate_recommended_7);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		} else if (prefs.getInt("keyboard", 0) == 8) {
			recommendedColor = res.getColor(R.color.candidate_recommended_8);
			otherColor = res.getColor(R.color.candidate_other_for_all);
			setBackgroundResource(R.drawable.sg_8);
		} else if (prefs.getInt("keyboard", 0) == 9) {
			setBackgroundResource(R.drawable.sg_9);
			recommendedColor = res.getColor(R.color.candidate_recommended_9);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		} else if (prefs.getInt("keyboard", 0) == 10) {
			setBackgroundResource(R.drawable.sg_10);
			recommendedColor = res.getColor(R.color.candidate_recommended_10);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		} else if (prefs.getInt("keyboard", 0) == 11) {
			setBackgroundResource(R.drawable.sg_11);
			recommendedColor = res.getColor(R.color.candidate_recommended_11);
			otherColor = res.getColor(R.color.candidate_other_for_all);
      	} else if (prefs.getInt("keyboard", 0) == 12) {
    		setBackgroundResource(R.drawable.sg_12);
    		recommendedColor = res.getColor(R.color.candidate_recommended_12);
			otherColor = res.getColor(R.color.candidate_other_for_all);
     	} else if (prefs.getInt("keyboard", 0) == 13) {
    		setBackgroundResource(R.drawable.sg_13);
    		recommendedColor = res.getColor(R.color.candidate_recommended_13);
			otherColor = res.getColor(R.color.candidate_other_for_all);
       	}  else if (prefs.getInt("keyboard", 0) == 14) {
    		setBackgroundResource(R.drawable.sg_14);
    		recommendedColor = res.getColor(R.color.candidate_recommended_14);
			otherColor = res.getColor(R.color.candidate_other_for_all);
       	}  else if (prefs.getInt("keyboard", 0) == 15) {
    		setBackgroundResource(R.drawable.sg_15);
    		recommendedColor = res.getColor(R.color.candidate_recommended_15);
			otherColor = res.getColor(R.color.candidate_other_for_all);
      	} else if (prefs.getInt("keyboard", 0) == 16) {
    		setBackgroundResource(R.drawable.sg_16);
    		recommendedColor = res.getColor(R.color.candidate_recommended_16);
			otherColor = res.getColor(R.color.candidate_other_for_all);
      	} else if (prefs.getInt("keyboard", 0) == 17) {
    		setBackgroundResource(R.drawable.sg_17);
    		recommendedColor = res.getColor(R.color.candidate_recommended_17);
			otherColor = res.getColor(R.color.candidate_other_for_all);
      	}  else if (prefs.getInt("keyboard", 0) == 18) {
    		setBackgroundResource(R.drawable.sg_18);
    		recommendedColor = res.getColor(R.color.candidate_recommended_18);
			otherColor = res.getColor(R.color.candidate_other_for_all);
      	}  else if (prefs.getInt("keyboard", 0) == 19) {
    		setBackgroundResource(R.drawable.sg_19);
    		recommendedColor = res.getColor(R.color.candidate_recommended_19);
			otherColor = res.getColor(R.color.candidate_other_for_all);
		}  else if (prefs.getInt("keyboard", 0) == 20) {
    		setBackgroundResource(R.drawable.sg_20);
    		recommendedColor = res.getColor(R.color.candidate_recommended_20);
			otherColor = res.getColor(R.color.candidate_other_for_all);
       	} else if (prefs.getInt("keyboard", 0) == 21) {
    		setBackgroundResource(R.drawable.sg_21);
    		recommendedColor = res.getColor(R.color.candidate_recommended_21);
			otherColor = res.getColor(R.color.candidate_other_for_all);
       	}  else {
			setBackgroundColor(res.getColor(R.color.candidate_background));
			recommendedColor = res.getColor(R.color.candidate_recommended);
			otherColor = res.getColor(R.color.candidate_other);
		}

		normalColor = res.getColor(R.color.candidate_normal);

		verticalPadding = res.getDimensionPixelSize(R.dimen.candidate_vertical_padding);

		paint = new Paint();
		paint.setColor(normalColor);
		paint.setAntiAlias(true);
		paint.setTextSize(res.getDimensionPixelSize(R.dimen.candidate_font_height));
		paint.setStrokeWidth(0);
	}
	
    
	public void setCurretKeyboard(ActionKeyboard keyboard) {
		currentKeyboard = keyboard;
	}

    /**
     * The service receives pickSuggestion with the index and the current list, so it must be set
     * before the first pick.
     */
    public void setService(SoftKeyboard listener) {
    	keyboardService = listener;
    }
}
