/*
 * Shows a dialog holding a vertical RecyclerView of items, each row showing the text its
 * IGetContentTextInterface returns, and reports the chosen item or items to a callback when the OK
 * view is clicked. Every option comes from the public Builder held in the builder field. That
 * field must be set before onCreate, which inflates the layout, binds the views, creates the
 * adapter from that Builder, applies styling and listeners, and sizes the window, in that order.
 * The dialog, the adapter and each view holder all read the same Builder, and the adapter writes
 * the user's picks back into its selectedPosition and selectedItems. Mode 0 means single choice;
 * the adapter treats any other mode as multiple choice.
 */
package com.ralterix.lib.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ItemChoiceDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Shared by reference with the adapter and every view holder, so picks made in the list land
     * in this same object. It must be non-null before onCreate, because the static Builder getters
     * read its fields directly.
     */
    public Builder builder;

    public FrameLayout rootLayout;
    public LinearLayout rootContainerLayout;
    public RelativeLayout titleContainerLayout;
    public TextView titleTextView;
    public RecyclerView dataRecyclerView;
    public TextView okTextView;

    public ItemRecyclerAdapter adapter;

    /**
     * Sizes the window as fractions of the screen in pixels. For example, a 1080x1920 screen with
     * widthRatio 0.8 and heightRatio 0.5 gives 864x960, and ratios left at their default of 0 give
     * 0. It needs bindViews to have run, since it also places rootContainerLayout inside its
     * parent with the same gravity.
     */
    public final void updateWindowLayout(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        setWindowLayout(Builder.getGravity(builder), (int) (width * Builder.getWidthRatio(builder)), (int) (height * Builder.getHeightRatio(builder)));
        // The cast holds only while the container's parent in the layout is a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootContainerLayout.getLayoutParams();
        lp.gravity = Builder.getGravity(builder);
        rootContainerLayout.setLayoutParams(lp);
    }

    /**
     * Looks the views up in the dialog's content, so setContentView must come first; an id missing
     * from that layout leaves its field null.
     */
    public final void bindViews(){
        titleTextView = findViewById(R.id.item_choice_title_TextView);
        okTextView = findViewById(R.id.item_choice_OK_TextView);
        titleContainerLayout = findViewById(R.id.item_choice_title_container_Layout);
        dataRecyclerView = findViewById(R.id.item_choice_data_RecyclerView);
        rootContainerLayout = findViewById(R.id.item_choice_root_container_layout);
        rootLayout = findViewById(R.id.item_choice_root_layout);
    }

    /**
     * Each int option equal to -1 is skipped and the layout's value is kept, and backgroundRes
     * wins over backgroundColor when both are set. Because the check is against -1, a color whose
     * ARGB int is -1 (opaque white) reads as not set.
     */
    public final void applyBuilderConfig(){
        setCancelable(Builder.isCancelable(builder));
        setCanceledOnTouchOutside(Builder.isCanceledOnTouchOutside(builder));

        if (Builder.getBackgroundRes(builder) != -1)
            rootContainerLayout.setBackgroundResource(Builder.getBackgroundRes(builder));
        else if (Builder.getBackgroundColor(builder) != -1)
            rootContainerLayout.setBackgroundColor(Builder.getBackgroundColor(builder));

        // A null title hides the whole title row, while the title text size and hint color below
        // are still applied to the hidden view.
        if (Builder.getTitle(builder) != null) {
            titleContainerLayout.setVisibility(View.VISIBLE);
            titleTextView.setText(Builder.getTitle(builder));
        } else
            titleContainerLayout.setVisibility(View.GONE);
        // Sizes here and for the OK text are taken as sp.
        if (Builder.getTitleTextSize(builder) != -1)
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Builder.getTitleTextSize(builder));
        if (Builder.getTitleHintColor(builder) != -1)
            titleTextView.setHintTextColor(Builder.getTitleHintColor(builder));

        // A null okText keeps whatever text the layout gives the OK view.
        if (Builder.getOkText(builder) != null)
            okTextView.setText(Builder.getOkText(builder));
        if (Builder.getOkTextColor(builder) != -1)
            okTextView.setTextColor(Builder.getOkTextColor(builder));
        if (Builder.getOkTextSize(builder) != -1)
            okTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Builder.getOkTextSize(builder));

    }

    /**
     * The listener on rootContainerLayout makes it clickable, so taps inside the content are
     * consumed there and match neither onClick branch. Without it they would reach rootLayout and
     * dismiss the dialog.
     */
    public final void bindListeners(){
        okTextView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        rootContainerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // OK passes both the single selection and the multi-choice list whatever the mode, then
        // dismisses even when no callback is set.
        if (v == okTextView){
            // getSelectedItem can be null here, and getSelectedItems hands out the Builder's own
            // list rather than a copy.
            if (Builder.getCallback(builder) != null)
                Builder.getCallback(builder).onConfirm(adapter.getSelectedItem(), adapter.getSelectedItems());
            dismiss();
        } else if (v == rootLayout){
            // Taps on the outer area dismiss only when the Builder sets both cancelable and
            // canceledOnTouchOutside; both start false.
            if (Builder.isCancelable(builder) && Builder.isCanceledOnTouchOutside(builder))
                dismiss();
        }
    }

    /**
     * Builds one row per item, styles rows from the Builder and keeps the selection in it: single
     * choice by position, multiple choice as a list of items.
     */
    public static class ItemRecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder>{
        public Builder builder;
        public List<IGetContentTextInterface> items;
        /**
         * The constructor replaces this with the Builder's selectedPosition, which defaults to 0,
         * so the first item counts as selected until another is picked.
         */
        public int selectedPosition = -1;
        public ItemRecyclerAdapter(Builder builder) {
            this.builder = builder;
            selectedPosition = Builder.getSelectedPosition(builder);
            setItems(Builder.getItems(builder));
        }

        /**
         * Replaces the list and redraws all rows; selectedPosition and the Builder's selections
         * are left as they are.
         */
        public void setItems(List<IGetContentTextInterface> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Positions past the end wrap: with 5 items and selectedPosition 7 it returns
         * items.get(2). A negative position or a null or empty list gives null, and the count
         * check also keeps the modulo from dividing by zero.
         */
        public  IGetContentTextInterface getSelectedItem() {
            if (items != null && selectedPosition >= 0 && getItemCount() > 0) {
                return items.get(selectedPosition % getItemCount());
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Builder styling is applied once per created holder, not on each bind, so recycled
            // rows keep it.
            ItemViewHolder itemViewHolder = new ItemViewHolder(parent);
            itemViewHolder.bindBuilder(builder);
            return itemViewHolder;
        }

        public List<IGetContentTextInterface> getSelectedItems() {
            return Builder.getSelectedItems(builder);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            // Single choice compares against the Builder's selectedPosition, which the click
            // handler keeps equal to this adapter's field. Multiple choice matches items through
            // contains, using each item's equals.
            final IGetContentTextInterface item = items.get(position);
            holder.bindContent(item);
            // Any mode other than 0 takes the multiple-choice paths here and in the click handler.
            if (Builder.getMode(builder) == 0){// 单选
                holder.setChecked(Builder.getSelectedPosition(builder) == position);
            } else if (Builder.getSelectedItems(builder) != null){
                holder.setChecked(Builder.getSelectedItems(builder).contains(item));
            }
            // The multi-choice branch requires a non-null, mutable selectedItems list in the
            // builder; a new Builder starts with an empty one.
            holder.itemView.setOnClickListener(v -> {
                if (Builder.getMode(builder) == 0){
                    Builder.setSelectedPosition(builder, position);
                    selectedPosition = position;
                } else {
                    // In multiple choice the toggle follows the icon's selected state set by the
                    // last bind: an icon showing checked removes the item, otherwise the item is
                    // added. The contains checks keep the list free of duplicates.
                    if (ItemViewHolder.getIconImageView(holder).isSelected()){
                        if (Builder.getSelectedItems(builder).contains(item))
                            Builder.getSelectedItems(builder).remove(item);
                    } else {
                        if (!Builder.getSelectedItems(builder).contains(item))
                            Builder.getSelectedItems(builder).add(item);
                    }
                }
                // A full refresh is needed so that, in single choice, the previously checked row
                // is also redrawn as unchecked.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Holds one row's views; selectionState copies the Builder's mode and decides which image
     * shows the checked state.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public int selectionState = 0;

        public ImageView iconImageView;
        public ImageView selectedImageView;
        public TextView contentTextView;

        /**
         * Inflating against parent without attaching gives the row layout params from the
         * RecyclerView, which bindBuilder reads to set the height; the RecyclerView attaches the
         * view itself.
         */
        public ItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_choice_layout, parent, false));

            iconImageView = itemView.findViewById(R.id.item_dialog_choice_ImageView);
            selectedImageView = itemView.findViewById(R.id.item_dialog_choice_selected_ImageView);
            contentTextView = itemView.findViewById(R.id.item_dialog_choice_content_TextView);
        }

        public static ImageView getIconImageView(ItemViewHolder holder) {
            return holder.iconImageView;
        }

        /**
         * Only 0 and 1 change anything: 0 hides the icon and 1 shows it, while other values keep
         * the layout's visibility.
         */
        public void setSelectionState(int selectionState) {
            this.selectionState = selectionState;
            if (selectionState == 0){
                iconImageView.setVisibility(View.GONE);
            } else if (selectionState == 1){
                iconImageView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A null Builder leaves every layout default, including selectionState 0. itemHeight is in
         * pixels, and a ColorStateList is preferred over the single contentTextColor.
         * contentGravity is always applied, so its default 0 replaces the layout's gravity.
         */
        public void bindBuilder(Builder builder){
            if (builder == null) return;
            if (Builder.getItemHeight(builder) != -1) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = Builder.getItemHeight(builder);
                itemView.setLayoutParams(layoutParams);
            }
            if (Builder.getTextColorStateList(builder) != null)
                contentTextView.setTextColor(Builder.getTextColorStateList(builder));
            else if (Builder.getContentTextColor(builder) != -1)
                contentTextView.setTextColor(Builder.getContentTextColor(builder));
            contentTextView.setGravity(Builder.getContentGravity(builder));
            if (Builder.getContentTextSize(builder) != -1)
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Builder.getContentTextSize(builder));
            setSelectionState(Builder.getMode(builder));
        }

        /**
         * The item must implement IGetContentTextInterface: anything else throws
         * ClassCastException, and a null item throws NullPointerException.
         */
        public <T> void bindContent(T item){
            IGetContentTextInterface temp = (IGetContentTextInterface) item;
            contentTextView.setText(temp.getContentText());
        }

        /**
         * Single choice (0) shows or hides selectedImageView, and multiple choice (1) sets the
         * icon's selected state, which the adapter's click handler later reads. For other states
         * only the text changes.
         */
        public void setChecked(boolean checked){
            if (selectionState == 0){
                selectedImageView.setVisibility(checked ? View.VISIBLE : View.GONE);
            } else if (selectionState == 1){
                iconImageView.setSelected(checked);
            }
            // Marking the text selected lets a ColorStateList from the Builder give checked rows
            // their selected color.
            contentTextView.setSelected(checked);
        }

    }

    /**
     * The order matters: views are found after setContentView, the adapter exists before the
     * listeners that reach onClick are set, and updateWindowLayout runs after bindViews because it
     * edits rootContainerLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_item_choice_layout);
        bindViews();
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ItemRecyclerAdapter(builder);
        dataRecyclerView.setAdapter(adapter);

        applyBuilderConfig();
        bindListeners();
        updateWindowLayout();
    }

    /**
     * Plain holder of options read by the dialog. Int style fields use -1 to mean "not set", and
     * start so.
     */
    public static class Builder{
        /**
         * 复选框样式
         */
        public int mode;
        /**
         * 标题文本
         */
        public CharSequence title;
        /**
         * 标题文字大小，单位SP
         */
        public int titleTextSize = -1;
        /**
         * 标题提示文字颜色
         */
        public int titleHintColor = -1;
        /**
         * 确定文本
         */
        public CharSequence okText;
        /**
         * 确定文字颜色
         */
        public int okTextColor = -1;
        /**
         * 确定文字大小，单位sp
         */
        public int okTextSize = -1;
        /**
         * 点击确定回调
         */
        public OnItemConfirmCallBack callback;
        /**
         * 显示的内容数据
         */
        public List<IGetContentTextInterface> items;
        /**
         * Row height in pixels, set on each row's layout params; -1 keeps the layout's height.
         */
        public int itemHeight = -1;

        /**
         * Both flags default to false, so the dialog is not cancelable unless they are set.
         */
        public boolean cancelable;
        public boolean canceledOnTouchOutside;

        /**
         * 背景资源
         */
        public @DrawableRes int backgroundRes = -1;
        /**
         * Used only when backgroundRes is -1.
         */
        public int backgroundColor = -1;

        /**
         * 窗口位置，例：{@link Gravity#CENTER}
         */
        public int gravity;
        /**
         * 宽度比例
         */
        public float widthRatio;
        /**
         * 高度比例
         */
        public float heightRatio;

        /**
         * 选择项内容文字大小
         */
        public int contentTextSize = -1;
        /**
         * 选择项内容文字对齐方式，{@link Gravity}
         */
        public int contentGravity;
        /**
         * 内容文字颜色
         */
        public int contentTextColor = -1;
        /**
         * 内容文字颜色状态
         */
        public ColorStateList textColorStateList;
        /**
         * 选中项集合
         */
        public List<IGetContentTextInterface> selectedItems = new ArrayList<>();
        /**
         * 选中标识，仅当列表为单选模式时有效
         */
        public int selectedPosition;

        /**
         * Writes and returns the given position; the adapter calls it when a row is picked in
         * single choice.
         */
        public static int setSelectedPosition(Builder builder, int selectedPosition) {
            builder.selectedPosition = selectedPosition;
            return selectedPosition;
        }

        /**
         * These static accessors read the fields of the given Builder directly, so a null Builder
         * throws NullPointerException.
         */
        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static CharSequence getTitle(Builder builder) {
            return builder.title;
        }

        public static int getTitleTextSize(Builder builder) {
            return builder.titleTextSize;
        }

        public static int getTitleHintColor(Builder builder) {
            return builder.titleHintColor;
        }

        public static CharSequence getOkText(Builder builder) {
            return builder.okText;
        }

        public static int getOkTextColor(Builder builder) {
            return builder.okTextColor;
        }

        public static int getOkTextSize(Builder builder) {
            return builder.okTextSize;
        }

        public static OnItemConfirmCallBack getCallback(Builder builder) {
            return builder.callback;
        }

        /**
         * Returns the raw List type, which the adapter stores as a list of
         * IGetContentTextInterface without checking the element types.
         */
        public static List getItems(Builder builder) {
            return builder.items;
        }

        public static int getItemHeight(Builder builder) {
            return builder.itemHeight;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }

        public static boolean isCanceledOnTouchOutside(Builder builder) {
            return builder.canceledOnTouchOutside;
        }

        public static int getBackgroundRes(Builder builder) {
            return builder.backgroundRes;
        }

        public static int getBackgroundColor(Builder builder) {
            return builder.backgroundColor;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static float getWidthRatio(Builder builder) {
            return builder.widthRatio;
        }

        public static float getHeightRatio(Builder builder) {
            return builder.heightRatio;
        }

        public static int getContentTextSize(Builder builder) {
            return builder.contentTextSize;
        }

        public static int getContentGravity(Builder builder) {
            return builder.contentGravity;
        }

        public static int getContentTextColor(Builder builder) {
            return builder.contentTextColor;
        }

        public static ColorStateList getTextColorStateList(Builder builder) {
            return builder.textColorStateList;
        }

        public static List getSelectedItems(Builder builder) {
            return builder.selectedItems;
        }

        public static int getSelectedPosition(Builder builder) {
            return builder.selectedPosition;
        }
    }

    /**
     * 列表选项获取文本接口
     */
    public interface IGetContentTextInterface {
        /**
         * 列表内容必须实现此方法
         *
         * @return 列表内容文本
         */
        String getContentText();
    }

    /**
     * 点击确定回调
     */
    public interface OnItemConfirmCallBack {
        /**
         * 用户点击确定时回调
         *
         * @param selectedItem  单选模式时，返回所选项内容
         * @param selectedItems 复选模式时，返回选中项内容集合
         */
        void onConfirm(IGetContentTextInterface selectedItem, List<IGetContentTextInterface> selectedItems);
    }
}
