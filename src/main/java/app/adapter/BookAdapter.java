/*
 * Backs a RecyclerView with a list of BookInfo entries. Each row is a single TextView inflated
 * from item_book when a holder is created, and is then rebound to the entry at whatever position
 * the holder is reused for.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.hazhanjalal.ktebakaniawatjalal.R;

import java.util.ArrayList;

// Shows each book of the list by its short title
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder> {
  /**
   * This is the caller's list itself, not a copy. Its current size is the item count.
   */
  public final ArrayList<BookInfo> books;

  public BookAdapter(ArrayList<BookInfo> books) {
    this.books = books;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The cast requires item_book's root view to be a TextView. Passing attachToRoot false leaves
    // adding the row to RecyclerView.
    return new ViewHolder(
        (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.title.setText(books.get(position).shortTitle);
  }

  @Override
  public int getItemCount() {
    return books.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public ViewHolder(TextView title) {
      super(title);
      this.title = title;
    }
  }
}
