package com.taobao.android.need.basic.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taobao.need.acds.dto.SmallTowerDTO;

import java.io.Serializable;

/**
 * A small rounded badge naming one of a user's specialties and its level, drawn black (light text
 * on dark) or white (dark text on light, with a border).
 */
public class RichTagView extends TextView {

    private Tag mTagInfo;

    public RichTagView(Context context) {
        this(context, null);
    }

    public RichTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        int h = dp(6);
        int v = dp(1);
        setPadding(h, v, h, v);
    }

    public Tag getTagInfo() {
        return mTagInfo;
    }

    /**
     * A null tag empties and hides the badge; any other tag shows it.
     */
    public void setTagInfo(Tag tag) {
        mTagInfo = tag;
        if (tag == null) {
            setText("");
            setVisibility(View.GONE);
            return;
        }
        setText(tag.getText());
        boolean black = tag.getStyle() == Tag.STYLE_BLACK;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(2));
        background.setColor(black ? Color.parseColor("#333333") : Color.WHITE);
        background.setStroke(Math.max(1, dp(0.5f)), Color.parseColor("#333333"));
        setBackgroundDrawable(background);
        setTextColor(black ? Color.WHITE : Color.parseColor("#333333"));
        setVisibility(View.VISIBLE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * What a badge shows: a specialty's name, the name of its current level, the level and the
     * style. Serializable, because view models that hold it are.
     */
    public static class Tag implements Serializable {

        private static final long serialVersionUID = 1L;

        public static final int STYLE_BLACK = 0;
        public static final int STYLE_WHITE = 1;

        private final String baseName;
        private final String levelName;
        private final int level;
        private final int style;

        public Tag(String baseName, String levelName, int level, int style) {
            this.baseName = baseName;
            this.levelName = levelName;
            this.level = level;
            this.style = style;
        }

        /**
         * A dark badge for the tower; null for a null tower.
         */
        public static Tag convertToBlackTag(SmallTowerDTO dto) {
            return convert(dto, STYLE_BLACK);
        }

        /**
         * A light badge for the tower; null for a null tower.
         */
        public static Tag convertToWhiteTag(SmallTowerDTO dto) {
            return convert(dto, STYLE_WHITE);
        }

        private static Tag convert(SmallTowerDTO dto, int style) {
            if (dto == null) {
                return null;
            }
            Integer level = dto.getLevel();
            return new Tag(dto.getBaseName(), dto.getCurrentLevelName(), level == null ? 0 : level, style);
        }

        public String getBaseName() {
            return baseName;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getLevel() {
            return level;
        }

        public int getStyle() {
            return style;
        }

        /**
         * The name and the level name joined by a dot, or whichever of them is present.
         */
        public String getText() {
            if (TextUtils.isEmpty(baseName)) {
                return levelName == null ? "" : levelName;
            }
            if (TextUtils.isEmpty(levelName)) {
                return baseName;
            }
            return baseName + "·" + levelName;
        }
    }
}
