/*
 * Turns an EditText into a fixed-length code entry. The input is limited to CODE_LENGTH digits,
 * its text is transparent and its caret is pinned to the end, while onDraw paints one box per
 * position with the typed digits in them. A TextWatcher redraws after every change and hands the
 * full code to the listener once the length reaches CODE_LENGTH.
 */
package com.cyvetix.app.widget.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框: CODE_LENGTH boxes, one digit each, drawn over an input field whose own text and
 * cursor are hidden. The box to type into next is highlighted. When the last digit is typed,
 * OnInputCompleteListener.onInputComplete gets the whole code.
 */
public class VerifyCodeView extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    public final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF box = new RectF();
    public int boxColor = Color.parseColor("#DDDDDD");
    public int activeColor = Color.parseColor("#1E88E5");
    public OnInputCompleteListener onInputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters from XML. Pasted or set text longer than 6 characters is
        // cut to its first 6.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        // With the transparent color and no background, everything the user sees comes from onDraw
        // below, which does not call super.
        setTextColor(Color.TRANSPARENT);
        setBackground(null);
        setLongClickable(false);
        setTextIsSelectable(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        digitPaint.setColor(Color.parseColor("#333333"));
        digitPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        digitPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws so the digits change and the box for the new length is highlighted.
                invalidate();
                // Fires each time the text reaches 6 characters, so deleting the last digit and
                // typing it again calls the listener again.
                if (s.length() == CODE_LENGTH && onInputCompleteListener != null) {
                    onInputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        this.onInputCompleteListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标始终在末尾，只能从最后一位删改
        CharSequence text = getText();
        // A tap or move that puts the caret elsewhere is sent back to the end. setSelection calls
        // this method again with both ends at the length, and that call reaches super.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Boxes are square, sized by the smaller of the width share and the height. Example: 600
        // px wide, an 8 dp gap at density 3 (24 px) and height 100 give (600 - 5 * 24) / 6 = 80,
        // so boxes are 80 px.
        float size = Math.min((width - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, height);
        // Centers the row horizontally. With height 60 the size drops to 60, and the row starts
        // (600 - 360 - 120) / 2 = 60 px in from the left padding.
        float startX = getPaddingLeft() + (width - size * CODE_LENGTH - gap * (CODE_LENGTH - 1)) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        Paint.FontMetrics fm = digitPaint.getFontMetrics();
        // Insetting each box by half the stroke keeps the whole outline inside its square instead
        // of half cut off.
        float half = boxPaint.getStrokeWidth() / 2f;
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = startX + i * (size + gap);
            box.set(left + half, top + half, left + size - half, top + size - half);
            // The next box to fill is the one whose index equals the text length, and it is
            // highlighted only while the view is focused. With all 6 digits typed no index
            // matches, so no box is highlighted.
            boxPaint.setColor(i == length && isFocused() ? activeColor : boxColor);
            canvas.drawRoundRect(box, size / 10f, size / 10f, boxPaint);
            if (i < length) {
                // ascent is negative, so this baseline puts the middle of the glyphs on the box
                // center.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, digitPaint);
            }
        }
    }

    public interface OnInputCompleteListener {
        void onInputComplete(String code);
    }
}
