/*
 * Feeds a RecyclerView with a comment thread. Row 0 is a form for posting a new comment, and each
 * later row shows one comment from the list, indented by its reply depth. Row position minus one
 * indexes the comments list, both when binding and in every click handler. Rows pass user actions
 * (open author, show replies, post reply, post comment) to weakly held listeners, and binding the
 * last comment tells the list-end callback so more can be loaded. The list changes only through
 * prepend, append and addReplies, and the adapter calls no notify method after any of them.
 */
package com.sellevo.dnartdroid.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.adapter.callback.ElementCallback;
import com.sellevo.dnartdroid.adapter.callback.ElementSelectionListener;
import com.sellevo.dnartdroid.adapter.callback.ItemActionListener;
import com.sellevo.dnartdroid.adapter.callback.PositionCallback;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.element.Comment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

public class UserCommentFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String logTag               = this.getClass().getSimpleName();
    /**
     * Both view-type values are final fields with constant initializers, which lets the switch
     * statements use them as case labels. 1 marks the header row at position 0, and 0 marks every
     * comment row.
     */
    private final int    commentViewType      = 0;
    private final int    postCommentViewType  = 1;
    private       int                         count      = 0;
    /**
     * The context is held weakly and read back through get() while binding, for the replies label
     * string and for Glide.
     */
    private       WeakReference<Context>      contextRef;
    /**
     * Comments are kept in display order: the comment at index i is shown at adapter position i +
     * 1. prependComments replaces this reference with the list it receives.
     */
    private       ArrayList<Comment> comments   = new ArrayList<>();
    /**
     * This user is the author of new comments and replies. While it is null, the reply and post
     * buttons do nothing.
     */
    private User currentUser;
    /**
     * Each listener is kept behind a WeakReference, so the adapter does not keep it reachable.
     * Each setter replaces the earlier reference, so the caller must hold the listener strongly
     * for it to stay available.
     */
    private WeakReference<ItemActionListener> fetchCommentCallback;
    private WeakReference<ElementSelectionListener> postCommentCallback;
    private WeakReference<PositionCallback> expandableListCallback;
    private WeakReference<ElementCallback>    userClickCallback;
    private int                               tabulation;

    public UserCommentFragmentAdapter(Context context, User currentUser) {
        contextRef = new WeakReference<>(context);
        this.currentUser = currentUser;
        // This is the indent in pixels per reply level. With a depth of 2 and a tabulation of
        // 16, the left padding is 32.
        tabulation = context.getResources().getInteger(R.integer.comment_item_tabulation);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType returns only the two handled types, so the null from the default branch
        // is not reached that way.
        RecyclerView.ViewHolder viewHolder = null;
        View                    view;
        switch (viewType) {
            case postCommentViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_fragment_deviation_post_comment, parent, false);
                viewHolder = new PostCommentViewHolder(view);
                break;
            case commentViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment,
                        parent, false);
                viewHolder = new CommentViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only comment rows receive per-position data. The header row has no case here.
        switch (holder.getItemViewType()) {
            case commentViewType:
                // Position 0 is the header, so comment rows are offset by one: position 3 shows
                // comments.get(2).
                Comment comment = comments.get(position - 1);

                CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                // The nesting depth is multiplied by the per-level indent.
                commentViewHolder.rootView.setPadding(comment.getDepth() * tabulation, 0, 0, 0);
                commentViewHolder.commentbodyTextView.setText(Html.fromHtml(comment.getBody()));
                commentViewHolder.commentAuthorNameTextView.setText(comment.getUser()
                        .getUsername());
                // This restores the draft reply kept in the comment. Holders are
                // recycled, and the text watcher writes every edit back there.
                commentViewHolder.replyEdittext.setText(comment.getReplyDraft());
                commentViewHolder.dateEditText.setText(comment.getShortDate());
                // The replies button appears only when the reply count is above zero, with the count in
                // brackets, e.g. "(3)".
                if (comment.getReplies() > 0) {
                    commentViewHolder.showRepliesButton.setText(contextRef.get()
                            .getResources()
                            .getString(R.string.show_replies) + " (" + comment.getReplies() + ")");
                    commentViewHolder.showRepliesButton.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.showRepliesButton.setVisibility(View.GONE);
                }
                User author = comment.getUser();

                // Glide loads the author icon asynchronously. A new load into a recycled view
                // replaces the request it had for its previous row.
                Glide.with(contextRef.get())
                        .load(author.getUserIcon())
                        .into(commentViewHolder.commentAuthorIconImageView);

                // Binding the last comment reports its list index. With 5 comments, position 5
                // gives index 4, which equals size minus 1, so onListBottomReached(4) is called.
                // This runs on every bind of that row, not only the first.
                if (position - 1 == comments.size() - 1) {
                    if (expandableListCallback != null) {
                        expandableListCallback.get().onListBottomReached(position - 1);
                    } else {
                        Timber.tag(logTag)
                                .e("aucun expendableListCallback !!!!!!!!!!!!!!!!!!!!!!!");
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the post-comment header, so an empty comment list still shows one row.
        return comments.size() + 1;
    }

    public void setFetchCommentCallback(ItemActionListener callback) {
        fetchCommentCallback = new WeakReference<>(callback);
    }

    public void setExpandableListCallback(PositionCallback callback) {
        expandableListCallback = new WeakReference<>(callback);
    }

    public void setPostCommentCallback(ElementSelectionListener callback) {
        postCommentCallback = new WeakReference<>(callback);
    }

    public void setUserClickCallback(ElementCallback callback) {
        userClickCallback = new WeakReference<>(callback);
    }

    /**
     * Puts a batch in front of the current comments by appending them to the passed list and then
     * adopting that list. The caller's list is therefore changed and becomes the adapter's
     * storage. Example: current [c, d] with batch [a, b] gives [a, b, c, d].
     */
    public void prependComments(ArrayList<Comment> comments) {
        comments.addAll(this.comments);
        this.comments = comments;
    }

    /**
     * Adds the batch after the existing comments in its own order, keeping the current list
     * object.
     */
    public void appendComments(ArrayList<Comment> comments) {
        if (!this.comments.addAll(comments)) {
            Timber.tag(logTag)
                    .e("error addCommentObjectArrayListToEnd !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * Comment ids act as identifiers. Replies already listed with a matching id are removed, and the
     * new batch goes right after its parent comment.
     */
    public void addReplies(ArrayList<Comment> comments) {
        Timber.tag(logTag)
                .d("addRepliesCommentObject");
        // drop replies already shown before inserting the fresh ones
        for (int i = 0; i < this.comments.size(); i++) {
            // Each listed comment is compared with every new reply's id. On a match the entry is
            // removed and i is stepped back, so the comment that slid into slot i is checked too.
            // Example: ids [1, 2, 3] with a batch holding id 2 removes index 1, i returns to 0,
            // and the next pass checks id 3, now at index 1.
            for (Comment d : comments) {
                if (d.getCommentId()
                        .equals(this.comments.get(i)
                                .getCommentId())) {
                    this.comments.remove(i);
                    i--;
                    break;
                }
            }
        }
        // Past this check the batch has at least one element, so reading element 0 for the parent
        // id is valid.
        if (comments == null || comments.isEmpty()) {
            return;
        }
        // The parent is the comment whose id equals the first reply's parent id. The whole batch
        // goes under that one parent. If no id matches, the batch is not added.
        String author = comments.get(0)
                .getParentId();
        for (int i = 0; i < this.comments.size(); i++) {
            if (this.comments.get(i)
                    .getCommentId()
                    .equals(author)) {
                // Inserting at i + 1 puts the batch, in its own order, right below the parent. A
                // parent at index 2 and replies [r1, r2] place r1 at 3 and r2 at 4, moving later
                // comments down two places.
                this.comments.addAll(i + 1, comments);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return postCommentViewType;
        } else {
            return commentViewType;
        }
    }

    //### Classes internes ###########################################################################################
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are package-private so the binding class in the same package can assign
         * them. ButterKnife.bind in the constructor fills them, and they are null before that
         * call.
         */
        @BindView(R.id.item_fragment_deviation_comment_body)
        TextView  commentbodyTextView;
        @BindView(R.id.item_fragment_deviation_comment_author)
        TextView  commentAuthorNameTextView;
        @BindView(R.id.item_fragment_deviation_comment_author_icons)
        ImageView commentAuthorIconImageView;
        @BindView(R.id.item_fragment_deviation_comment_show_replies)
        Button    showRepliesButton;
        @BindView(R.id.item_fragment_deviation_comment_reply_button)
        Button    replyButton;
        @BindView(R.id.item_fragment_deviation_comment_reply_edittext)
        EditText  replyEdittext;
        @BindView(R.id.item_fragment_deviation_comment_date)
        TextView  dateEditText;
        /**
         * rootView is the whole row; onBindViewHolder sets its left padding for the reply indent.
         */
        public View rootView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);

            // Listeners are attached once per holder and look up the comment from the current
            // adapter position on each click. This way they follow the holder when it is recycled
            // to another row. The avatar and the name share this one listener.
            View.OnClickListener userOpenLinkOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userClickCallback != null) {
                        // getAdapterPosition returns NO_POSITION (-1) when the holder has no
                        // current adapter position, for example while its row is being removed.
                        // The check drops clicks in that state, and the handlers below do the
                        // same.
                        int position = getAdapterPosition();
                        if (position >= 0) {
                            User deviation = comments.get(position - 1)
                                    .getUser();
                            if (deviation != null) {
                                userClickCallback.get()
                                        .onUserClick(deviation);
                            }
                        }
                    }
                }
            };
            commentAuthorIconImageView.setOnClickListener(userOpenLinkOnClickListener);
            commentAuthorNameTextView.setOnClickListener(userOpenLinkOnClickListener);

            showRepliesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        final Comment details = comments.get(position - 1);
                        if (fetchCommentCallback != null) {
                            fetchCommentCallback.get()
                                    .onFetchReplies(details, 0);
                        } else {
                            Timber.tag(logTag)
                                    .e("error no fetch comment call back!!!!!!!!!!!!!!!!!!!!!!!");
                        }
                    }
                }
            });
            replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a current user the click is ignored silently. The missing-callback
                    // log runs only when a user is set.
                    if (currentUser != null) {
                        if (postCommentCallback != null) {
                            int position = getAdapterPosition();
                            if (position >= 0) {
                                Comment comment = comments.get(position - 1);
                                // The reply carries the typed text and the current user's name as
                                // target, and the listener gets the parent comment alongside it.
                                // The text field and the stored draft are left unchanged.
                                Comment reply = new Comment();
                                reply.setBody(replyEdittext.getText()
                                        .toString());
                                reply.setTarget(currentUser.getUsername());
                                postCommentCallback.get()
                                        .onPostReply(reply, comment);
                            }
                        } else {
                            Timber.tag(logTag)
                                    .e("no post comment callback defined!!!!!!!!!!!!!!!!!!!!!!!");
                        }
                    }
                }
            });

            replyEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // ignored method
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // ignored method
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit is saved on the comment at this row, using the same
                    // position-minus-one offset as binding, so the draft survives the holder being
                    // recycled.
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        comments.get(position - 1)
                                .setReplyDraft(s.toString());
                    }
                }
            });
        }
    }

    /**
     * Holds the header row. onBindViewHolder has no case for its view type, so its button listener
     * is set up only here.
     */
    public class PostCommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_fragment_deviation_post_comment_edittext)
        EditText postCommentEditText;
        @BindView(R.id.item_fragment_deviation_post_coment_button)
        Button   postCommentButton;
        public View rootView;

        public PostCommentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            ButterKnife.bind(this, rootView);

            postCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // As with replies, the click does nothing without a current user.
                    if (currentUser == null) return;
                    if (postCommentCallback != null) {
                        // A fresh comment is built with the typed text and the current user's name
                        // as target, then handed to onPostComment. The text field is not cleared
                        // here.
                        Comment comment = new Comment();
                        comment.setBody(postCommentEditText
                                .getText()
                                .toString());
                        comment.setTarget(currentUser.getUsername());
                        postCommentCallback.get()
                                .onPostComment(comment);
                    } else {
                        Timber.tag(logTag)
                                .e("no post comment callback defined!!!!!!!!!!!!!!!!!!!!!!!");
                    }

                }
            });

        }
    }

}
