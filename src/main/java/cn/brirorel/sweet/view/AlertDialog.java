/*
 * Custom dialog assembled from a Builder. The builder collects a title, a message, positive and
 * negative buttons, neutral item buttons, an optional content view and cancel settings, and the
 * constructor copies them into fields. onCreate inflates the frame layout, binds the views with
 * ButterKnife and shows only the parts that were set. Neutral items are drawn by an inner
 * RecyclerView adapter that reads the neutralItems and neutralListeners fields.
 * NeutralButtonsEditor edits copies of those lists and swaps them in with apply, which can also
 * suppress the next dismiss so a neutral click leaves the dialog open.
 */
package cn.brirorel.sweet.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;

import java.util.ArrayList;

public class AlertDialog extends AppCompatDialog {
  /**
   * Platform values passed as the which argument to the positive and negative listeners; neutral
   * items pass their list position instead.
   */
  public static final int BUTTON_POSITIVE = DialogInterface.BUTTON_POSITIVE;
  public static final int BUTTON_NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
  /**
   * These fields stay null until ButterKnife.bind runs in onCreate, so no method may touch them
   * before the dialog is created.
   */
  @BindView(R.id.titleText)
  TextView mTitle;
  @BindView(R.id.title_bar)
  LinearLayout mTitleBar;
  @BindView(R.id.message)
  TextView mMessage;
  @BindView(R.id.content_container)
  FrameLayout mContentContainer;
  @BindView(R.id.neutral_buttons_container)
  RecyclerView mNeutralButtonsContainer;
  @BindView(R.id.positiveButton)
  Button mPositiveButton;
  @BindView(R.id.negativeButton)
  TextView mNegativeButton;

  private NeutralButtonAdapter neutralButtonAdapter;
  /**
   * When true, the next dismiss call is swallowed and the flag is cleared. Set only by
   * NeutralButtonsEditor.apply.
   */
  private boolean skipDismiss;

  private CharSequence titleText;
  private CharSequence messageText;
  private CharSequence positiveText;
  private DialogInterface.OnClickListener positiveListener;
  private CharSequence negativeText;
  private DialogInterface.OnClickListener negativeListener;
  /**
   * Parallel lists: the listener at index i belongs to the text at index i, so every add or remove
   * must touch both. They start as the builder's own list objects, since the constructor assigns
   * references.
   */
  private ArrayList<CharSequence> neutralItems;
  private ArrayList<DialogInterface.OnClickListener> neutralListeners;
  private View contentView;

  /**
   * Reached through Builder.create. The cancel and dismiss listeners take effect at once, while
   * the view state waits for onCreate.
   */
  AlertDialog(Builder builder) {
    super(builder.context, R.style.Dialog);
    titleText = builder.title;
    messageText = builder.message;
    positiveText = builder.positiveText;
    positiveListener = builder.positiveListener;
    negativeText = builder.negativeText;
    negativeListener = builder.negativeListener;
    neutralItems = builder.items;
    neutralListeners = builder.itemListeners;
    contentView = builder.contentView;
    setCancelable(builder.cancelable);
    setOnCancelListener(builder.cancelListener);
    setOnDismissListener(builder.dismissListener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_frame);
    ButterKnife.bind(this);

    // Each part is made visible only when its text is non-null, so an empty string still shows an
    // empty title, message or button.
    if (titleText != null) {
      mTitle.setText(titleText);
      mTitleBar.setVisibility(View.VISIBLE);
    }

    if (messageText != null) {
      mMessage.setVisibility(View.VISIBLE);
      mMessage.setText(messageText);
    }

    if (positiveText != null) {
      mPositiveButton.setVisibility(View.VISIBLE);
      mPositiveButton.setText(positiveText);
    }

    if (negativeText != null) {
      mNegativeButton.setVisibility(View.VISIBLE);
      mNegativeButton.setText(negativeText);
    }

    // Created here, so NeutralButtonsEditor.apply works only after onCreate has made this adapter
    // and bound the container.
    neutralButtonAdapter = new NeutralButtonAdapter();
    mNeutralButtonsContainer.setLayoutManager(new LinearLayoutManager(getContext()));
    mNeutralButtonsContainer.setAdapter(neutralButtonAdapter);
    // Without an item animator, updates from apply redraw at once with no change animations.
    mNeutralButtonsContainer.setItemAnimator(null);
    mNeutralButtonsContainer.setVisibility(neutralButtonAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    neutralButtonAdapter.notifyDataSetChanged();

    // addView throws if the view already has a parent, so a content view can sit in only one
    // dialog at a time.
    if (this.contentView != null) {
      mContentContainer.setVisibility(View.VISIBLE);
      mContentContainer.addView(contentView);
    }
  }

  /**
   * The listener runs before dismiss, so it can still read the content view. The dialog closes
   * even without a listener unless skipDismiss is set.
   */
  @OnClick(R.id.positiveButton)
  void onPositiveButtonClick() {
    if (positiveListener != null) {
      positiveListener.onClick(this, BUTTON_POSITIVE);
    }
    dismiss();
  }

  @OnClick(R.id.negativeButton)
  void onNegativeButtonClick() {
    if (negativeListener != null) {
      negativeListener.onClick(this, BUTTON_NEGATIVE);
    }
    dismiss();
  }

  @Nullable
  public View getContentView() {
    return contentView;
  }

  /**
   * One-shot suppression: with skipDismiss true the dialog stays shown and the flag resets.
   * Example: after apply(true), a neutral click keeps the dialog open and a second click closes
   * it.
   */
  @Override
  public void dismiss() {
    if (!skipDismiss) {
      super.dismiss();
    }
    skipDismiss = false;
  }

  @NonNull
  public NeutralButtonsEditor neutralButtons() {
    return new NeutralButtonsEditor();
  }

  /**
   * Nothing is built until create or show. The item lists are final and only grow, and the dialog
   * later holds these same list objects.
   */
  public static class Builder {

    Context context;

    CharSequence title;
    CharSequence message;

    CharSequence positiveText;
    OnClickListener positiveListener;
    CharSequence negativeText;
    OnClickListener negativeListener;

    final ArrayList<CharSequence> items = new ArrayList<>();
    final ArrayList<OnClickListener> itemListeners = new ArrayList<>();

    View contentView;

    boolean cancelable = true;
    OnCancelListener cancelListener;
    DialogInterface.OnDismissListener dismissListener;

    public Builder(@NonNull Context context) {
      this.context = context;
    }

    /**
     * getText keeps any styling from the string resource; the text is resolved when this is
     * called.
     */
    public Builder setTitle(@StringRes int titleId) {
      title = context.getText(titleId);
      return this;
    }

    public Builder setTitle(@Nullable CharSequence title) {
      this.title = title;
      return this;
    }

    public Builder setMessage(@StringRes int messageId) {
      message = context.getText(messageId);
      return this;
    }

    public Builder setMessage(@Nullable CharSequence message) {
      this.message = message;
      return this;
    }

    public Builder setPositiveButton(@StringRes int textId, @Nullable OnClickListener listener) {
      positiveText = context.getText(textId);
      positiveListener = listener;
      return this;
    }

    public Builder setPositiveButton(CharSequence text, @Nullable OnClickListener listener) {
      positiveText = text;
      positiveListener = listener;
      return this;
    }

    public Builder setNegativeButton(@StringRes int textId, @Nullable OnClickListener listener) {
      negativeText = context.getText(textId);
      negativeListener = listener;
      return this;
    }

    public Builder setNegativeButton(CharSequence text, @Nullable OnClickListener listener) {
      negativeText = text;
      negativeListener = listener;
      return this;
    }

    public Builder addItem(@StringRes int textId, @Nullable OnClickListener listener) {
      items.add(context.getText(textId));
      itemListeners.add(listener);
      return this;
    }

    public Builder addItem(CharSequence text, @Nullable OnClickListener listener) {
      items.add(text);
      itemListeners.add(listener);
      return this;
    }

    /**
     * Appends rather than replaces, with one listener shared by every added text; the position
     * argument tells them apart. Example: addItem(A) then setItems([B, C]) gives A, B, C at
     * positions 0, 1, 2.
     */
    public Builder setItems(@ArrayRes int textsId, @Nullable OnClickListener listener) {
      return setItems(context.getResources().getTextArray(textsId), listener);
    }

    public Builder setItems(@NonNull CharSequence[] texts, @Nullable OnClickListener listener) {
      final ArrayList<CharSequence> items = this.items;
      final ArrayList<OnClickListener> listeners = this.itemListeners;
      for (CharSequence text : texts) {
        items.add(text);
        listeners.add(listener);
      }
      return this;
    }

    public Builder setContentView(View view) {
      contentView = view;
      return this;
    }

    /**
     * Inflated with no parent, so the root element's layout_ attributes are not applied.
     */
    public Builder setContentViewRes(@LayoutRes int layoutId) {
      contentView = LayoutInflater.from(context).inflate(layoutId, null);
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
      cancelListener = listener;
      return this;
    }

    public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
      dismissListener = listener;
      return this;
    }

    @NonNull
    public AlertDialog create() {
      return new AlertDialog(this);
    }

    @NonNull
    public AlertDialog show() {
      final AlertDialog dialog = create();
      dialog.show();
      return dialog;
    }

  }

  /**
   * An inner class, so every bind reads the dialog's current neutralItems and neutralListeners
   * fields; apply can swap those lists and then simply notify.
   */
  final class NeutralButtonAdapter extends RecyclerView.Adapter {

    public NeutralButtonAdapter() {
      // Stable ids come from the text's hashCode, so items with equal text get the same id.
      setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final View view = getLayoutInflater().inflate(R.layout.dialog_neutral_button, parent, false);
      final NeutralButtonHolder holder = new NeutralButtonHolder(this, view);
      view.setOnClickListener(NeutralButtonClickListener.create(this, holder));
      return holder;
    }

    /* package */ void onItemClicked(RecyclerView.ViewHolder holder, View view) {
      // getAdapterPosition is -1 while the holder is removed or its data is pending layout, and
      // such clicks are ignored. The same position is passed as which, so the first item reports
      // 0.
      final int position = holder.getAdapterPosition();
      if (position < 0) {
        return;
      }
      final DialogInterface.OnClickListener listener = neutralListeners.get(position);
      if (listener != null) {
        listener.onClick(AlertDialog.this, position);
      }
      // Runs after the listener, so an apply(true) made inside that listener cancels this dismiss.
      dismiss();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast requires the neutral button layout's root view to be a Button.
      Button view = (Button) holder.itemView;
      view.setText(neutralItems.get(position));
    }

    @Override
    public long getItemId(int position) {
      return neutralItems.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
      return neutralItems.size();
    }

  }

  public final class NeutralButtonsEditor {

    private final ArrayList<CharSequence> items;
    private final ArrayList<DialogInterface.OnClickListener> listeners;

    /**
     * Shallow copies: texts and listeners are shared objects, but adding or removing here leaves
     * the displayed lists unchanged until apply.
     */
    public NeutralButtonsEditor() {
      items = (ArrayList<CharSequence>) neutralItems.clone();
      listeners = (ArrayList<DialogInterface.OnClickListener>) neutralListeners.clone();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public NeutralButtonsEditor removeItem(int position) {
      items.remove(position);
      listeners.remove(position);
      return this;
    }

    public NeutralButtonsEditor addItem(CharSequence text, DialogInterface.OnClickListener listener) {
      return insertItem(-1, text, listener);
    }

    public NeutralButtonsEditor addItemRes(@StringRes int textId, DialogInterface.OnClickListener listener) {
      return addItemRes(-1, textId, listener);
    }

    public NeutralButtonsEditor addItemRes(int position, @StringRes int textId, DialogInterface.OnClickListener listener) {
      return insertItem(position, getContext().getText(textId), listener);
    }

    /**
     * Any position of -1 or lower appends. Otherwise the item is inserted and later ones shift,
     * and a position above size throws.
     */
    public NeutralButtonsEditor insertItem(int position, CharSequence text, DialogInterface.OnClickListener listener) {
      if (position <= -1) {
        items.add(text);
        listeners.add(listener);
      } else {
        items.add(position, text);
        listeners.add(position, listener);
      }
      return this;
    }

    public NeutralButtonsEditor addItemsRes(@ArrayRes int textsId, @Nullable DialogInterface.OnClickListener listener) {
      return insertItems(-1, getContext().getResources().getTextArray(textsId), listener);
    }

    public NeutralButtonsEditor addItems(@NonNull CharSequence[] texts, @Nullable DialogInterface.OnClickListener listener) {
      return insertItems(-1, texts, listener);
    }

    public NeutralButtonsEditor insertItemsRes(int position, @ArrayRes int textsId, @Nullable DialogInterface.OnClickListener listener) {
      return insertItems(position, getContext().getResources().getTextArray(textsId), listener);
    }

    /**
     * Texts keep their given order: texts[i] goes to position + i. Example: items [A, B] with
     * insertItems(1, [X, Y]) give [A, X, Y, B].
     */
    public NeutralButtonsEditor insertItems(int position, @NonNull CharSequence[] texts, @Nullable DialogInterface.OnClickListener listener) {
      final ArrayList<CharSequence> items = this.items;
      final ArrayList<DialogInterface.OnClickListener> listeners = this.listeners;
      for (int i = 0; i < texts.length; ++i) {
        if (position <= -1) {
          items.add(texts[i]);
          listeners.add(listener);
        } else {
          items.add(position + i, texts[i]);
          listeners.add(position + i, listener);
        }
      }
      return this;
    }

    /**
     * Needs onCreate to have run, since it uses the adapter and container. notDismissAfter true
     * turns the next dismiss into a no-op.
     */
    public void apply(boolean notDismissAfter) {
      skipDismiss = notDismissAfter;
      neutralItems = items;
      neutralListeners = listeners;
      mNeutralButtonsContainer.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
      neutralButtonAdapter.notifyDataSetChanged();
    }

  }

}
