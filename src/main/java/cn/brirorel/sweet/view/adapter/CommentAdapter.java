/*
 * RecyclerView adapter for CommentInfo rows that holds an activity reference and an empty item
 * list. It reports a count of zero, so RecyclerView creates and binds no holders. Its view holder
 * binds an avatar ImageView through Butter Knife.
 */
package cn.brirorel.sweet.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.model.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

  SweetBaseActivity listener;
  private List<CommentInfo> items = new ArrayList<>();

  public CommentAdapter(SweetBaseActivity listener) {
    this.listener = listener;
  }

  @Override
  public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  public void onBindViewHolder(CommentViewHolder holder, int position) {

  }

  @Override
  public int getItemCount() {
    return 0;
  }

  public static class CommentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.avatar_view)
    ImageView avatarView;
    public CommentViewHolder(View itemView) {
      super(itemView);
      // Binding in the constructor fills avatarView from avatar_view before the holder is used.
      ButterKnife.bind(this, itemView);
    }
  }

}
