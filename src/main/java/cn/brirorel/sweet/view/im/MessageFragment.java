/*
 * Shows one page of chat messages in a RecyclerView, taking the page's list from the host activity
 * by index. The newInstance factories store settings in arguments, and onCreate reads them back.
 * createView builds the list, adapter, swipe and scroll listeners and registers on the event bus,
 * and releaseViews unregisters. Loading a neighbouring page is handed to the host, which reports
 * back through onLoadFinished. The loadNextPage flag then sets the slide direction
 * onCreateAnimator uses, and only page 0 reacts to new-message events.
 */
package cn.brirorel.sweet.view.im;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.core.im.IMElemType;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.view.fragment.CachedViewFragment;
import cn.brirorel.sweet.widget.SwipeLayout;

import java.util.List;

public class MessageFragment extends CachedViewFragment implements MessageViewHolder.OnMessageActionListener {

    private static final String TAG = "MessageFragment";
    private static final String ARG_FIRST = "first";
    private static final String ARG_LOAD_NEXT_PAGE = "load_next_page";
    private static final String ARG_HAS_HISTORY = "has_history";
    /**
     * Bundle keys written by newInstanceWithArgs and read in onCreate. Both sides must use the
     * same keys.
     */
    private static final String ARG_DATA_INDEX = "data_index";

    /**
     * Event tags that must match the Subscribe annotations below and the strings in the generated
     * register class.
     */
    public static final String EVENT_NEW_MESSAGE = "new_message";
    public static final String EVENT_INPUT_TEXT_CHANGED = "input_text_changed";

    /**
     * Host activity, set in onAttach and nulled in onDetach. The load, event and click paths check
     * it for null before use.
     */
    MessageListView interaction;
    private MessageAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeLayout mSwipeLayout;

    /**
     * Page index asked of the host. Page 0 has no previous page and is the only page refreshed by
     * new-message events.
     */
    private int dataIndex;

    /**
     * Slide direction for onCreateAnimator: true enters from below and leaves upward. It is set
     * from arguments, by setLoadNextPage, and by onLoadFinished.
     */
    private boolean loadNextPage;

    private boolean hasHistory;

    /**
     * When true, onCreateAnimator returns null, so this page appears without a slide. onCreate
     * overwrites it whenever arguments exist.
     */
    private boolean first = true;

    /**
     * Package-visible so other classes in this package can read or change it. onNewMessage sets it
     * before jumping to the newest message.
     */
    boolean autoScroll = true;

    /**
     * Builds the initial page: first is true, so no transition animation, and loadNextPage is
     * true.
     */
    public static MessageFragment newInstance(int index, boolean hasHistory) {
        return newInstanceWithArgs(index, true, hasHistory, true);
    }

    /**
     * Builds a later page that slides in from below when loadNextPage is true and from above when
     * it is false.
     */
    public static MessageFragment newInstance(int index, boolean hasHistory, boolean loadNextPage) {
        return newInstanceWithArgs(index, false, hasHistory, loadNextPage);
    }

    private static MessageFragment newInstanceWithArgs(int index, boolean first, boolean hasHistory,
                                                       boolean loadNextPage) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_FIRST, first);
        arguments.putBoolean(ARG_LOAD_NEXT_PAGE, loadNextPage);
        arguments.putBoolean(ARG_HAS_HISTORY, hasHistory);
        arguments.putInt(ARG_DATA_INDEX, index);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setLoadNextPage() {
        this.loadNextPage = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was not built by a factory. The fields then keep
        // their defaults: first is true, the other flags are false and the index is 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            loadNextPage = arguments.getBoolean(ARG_LOAD_NEXT_PAGE);
            first = arguments.getBoolean(ARG_FIRST);
            hasHistory = arguments.getBoolean(ARG_HAS_HISTORY);
            dataIndex = arguments.getInt(ARG_DATA_INDEX);
        }
    }

    @android.support.annotation.Nullable
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);

        // container must not be null here, since its context builds both the layout manager and
        // the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        mRecyclerView.addItemDecoration(new ImageSpacingDecoration());
        // With no item animator, adapter updates such as setMessages redraw at once instead of
        // animating.
        mRecyclerView.setItemAnimator(null);
        adapter = new MessageAdapter(container.getContext(), this);
        // interaction is used here without a null check, so onAttach must already have run.
        adapter.setMessages(interaction.getMessages(dataIndex));
        mRecyclerView.setAdapter(adapter);
        addLoadMoreListener();

        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeLayout.setSwipeListener(SwipeStateListener.of(this));

        addScrollStateListener();

        // Paired with the unregister call in releaseViews. From here on, both tagged events reach
        // the handlers below.
        SweetApplication.getAppComponent().getEventBus().register(this);
        return view;
    }

    /**
     * Asks the host for a neighbouring page: dataIndex - 1 when previous, otherwise dataIndex + 1.
     * From page 3, a previous load asks for page 2 and a next load asks for page 4.
     * FragmentStateListener carries the direction to the callback.
     */
    void loadMessages(boolean previous) {
        // The first page has no previous page to load
        if (!previous || dataIndex != 0) {
            // Nothing is requested while detached.
            if (interaction != null) {
                interaction.loadMessages(previous ? dataIndex - 1 : dataIndex + 1, previous,
                        FragmentStateListener.of(this, previous));
            }
        }
    }

    /**
     * Stores previous in loadNextPage for the next transition. A next load (previous false) stops
     * the refresh indicator. If it also reports no more data, hasHistory is cleared and the swipe
     * layout is limited to NEXT mode. For example, onLoadFinished(false, false) leaves
     * loadNextPage false, stops the spinner and switches the mode to NEXT.
     */
    void onLoadFinished(boolean previous, boolean more) {
        loadNextPage = previous;
        if (!previous) {
            mSwipeLayout.setRefreshing(false);
            if (!more) {
                hasHistory = false;
                mSwipeLayout.setMode(SwipeLayout.Mode.NEXT);
            }
        }
    }

    private void addLoadMoreListener() {
        mRecyclerView.addOnScrollListener(new ToolbarScrollListener(this));
    }

    private void addScrollStateListener() {
        mRecyclerView.addOnItemTouchListener(new GestureTouchListener(this));
    }

    @cn.event.bus.annotation.Subscribe(tags = EVENT_NEW_MESSAGE)
    void onNewMessage() {
        if (interaction != null && dataIndex == 0) {
            List<IMMessage> messages = interaction.getMessages(dataIndex);
            adapter.setMessages(messages);
            if (adapter.getItemCount() > 0) {
                autoScroll = true;
                mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @cn.event.bus.annotation.Subscribe(tags = EVENT_INPUT_TEXT_CHANGED)
    void OnInputTextChanged(int padding) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setPadding(0, 0, 0, padding);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (!isResumed() || interaction == null) {
            return;
        }
        IMMessage message = adapter.getItem(position).message;
        if (message.getElem().getType() == IMElemType.IMAGE) {
            interaction.appendMessage(message);
        }
    }

    @Override
    public void onItemSelected(int position) {
        throw new UnsupportedOperationException("还没实现呢");
    }

    @Override
    public void onItemDismissed(int position) {
        throw new UnsupportedOperationException("还没实现呢");
    }

    @Override
    protected void releaseViews() {
        SweetApplication.getAppComponent().getEventBus().unregister(this);
        super.releaseViews();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must implement MessageListView, or attaching fails with a RuntimeException.
        super.onAttach(activity);
        if (activity instanceof MessageListView) {
            interaction = (MessageListView) activity;
        } else {
            throw new RuntimeException(activity + " must implement MessageInteraction");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (first) {
            return null;
        } else {
            // Slide vertically by one screen height; direction depends on which page comes next
            ObjectAnimator animator = new ObjectAnimator();
            animator.setPropertyName("translationY");
            // The duration comes from the platform's medium animation time resource.
            animator.setDuration(ResourceUtils.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            if (enter) {
                animator.setFloatValues(loadNextPage ? ResourceUtils.getScreenHeight() : -ResourceUtils.getScreenHeight(), 0f);
            } else {
                animator.setFloatValues(0f, loadNextPage ? -ResourceUtils.getScreenHeight() : ResourceUtils.getScreenHeight());
            }
            return animator;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interaction = null;
    }

}
