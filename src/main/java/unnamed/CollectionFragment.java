/*
 * Builds a plain RecyclerView in code whose rows come from the host's getCollectionList for this
 * fragment's tag. The list reloads each time the view is created or the fragment is shown again.
 * The tag and both colours travel in the arguments bundle from newInstance, so they survive
 * recreation. The tag is read on attach and passed back with every selection, so one host can tell
 * several such fragments apart. setCollection changes only which row carries the highlight colour
 * and never reloads.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The photo picker's album list: cover, name and photo count of each album, the current one on
 * the secondary colour. The host activity is its CollectionListener.
 */
public class CollectionFragment extends Fragment {

    public interface CollectionListener {
        /**
         * The tapped album arrives as Object together with this fragment's tag.
         */
        void onCollectionSelected(String tag, Object item);

        void onCollectionItemClicked(String tag, MediaEntry item);

        /**
         * Called on every refresh. The entries are copied into this fragment's own list, and each
         * one must be a MediaCollection because rows cast them when bound.
         */
        ArrayList<? extends MediaEntry> getCollectionList(String tag);
    }

    /**
     * The rows shown; refresh replaces the whole content.
     */
    private final ArrayList<MediaEntry> albums = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new AlbumAdapter();
    private CollectionListener listener;
    private String tag;
    /**
     * Key of the highlighted album. It is null until setCollection runs, so no row starts
     * highlighted.
     */
    private String currentKey;

    public static CollectionFragment newInstance(String tag, int primaryColor, int secondaryColor) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putInt("primaryColor", primaryColor);
        args.putInt("secondaryColor", secondaryColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach when the host does not implement
        // CollectionListener.
        listener = (CollectionListener) context;
        // Read here so that the tag is set before onCreateView's refresh uses it.
        tag = requireArguments().getString("tag");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The list takes the primary colour, the same one non-current rows use.
        list.setBackgroundColor(requireArguments().getInt("primaryColor"));
        list.setAdapter(adapter);
        // Loads the albums now; onAttach has already set the listener and tag by this point.
        refresh();
        return list;
    }

    /** Shown again: the albums may have changed since. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing keeps the view, so onCreateView doesn't run again; this reload covers
        // that path.
        if (!hidden) {
            refresh();
        }
    }

    /** Marks the album with this key as the current one. */
    public void setCollection(String key) {
        currentKey = key;
        // Rebinds every row, which recomputes each row's background from currentKey.
        adapter.notifyDataSetChanged();
    }

    private void refresh() {
        albums.clear();
        albums.addAll(listener.getCollectionList(tag));
        adapter.notifyDataSetChanged();
    }

    private class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous holder is enough because each bind looks its views up by id.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.photoCollectionItem, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MediaCollection album = (MediaCollection) albums.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(IdRes.collectionName)).setText(album.getName());
            ((TextView) row.findViewById(IdRes.collectionCount)).setText(String.valueOf(album.getMediaItems().size()));
            // An empty album still goes through Glide with a null model, so a recycled row's
            // previous cover is replaced.
            Uri cover = album.getMediaItems().isEmpty() ? null : album.getMediaItems().get(0).getUri();
            // Glide is tied to this fragment's lifecycle, so its loads stop when the fragment is
            // destroyed.
            Glide.with(CollectionFragment.this).load(cover).centerCrop().into((ImageView) row.findViewById(IdRes.collectionCover));
            // Calling equals on the album key means a null currentKey matches no row; album keys
            // themselves must not be null.
            boolean current = album.getKey().equals(currentKey);
            // Both branches set a colour, because a recycled row may still carry another album's
            // highlight.
            row.setBackgroundColor(requireArguments().getInt(current ? "secondaryColor" : "primaryColor"));
            // The click captures this bind's album, and every rebind sets a new listener, so a
            // recycled row never reports an old album.
            row.setOnClickListener(v -> listener.onCollectionSelected(tag, album));
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    }
}
