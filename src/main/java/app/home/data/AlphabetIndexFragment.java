/*
 * Shows a list of albums passed in the arguments, with an alphabet fast-scroll bar. onViewCreated
 * reads the list, sets up the toolbar and hands the list to AlbumSectionAdapter, which loads each
 * row's cover and name and attaches a click listener. The adapter's SectionIndexer methods derive
 * the index letters from the first character of each album name and record the row where each
 * letter first appears. getPositionForSection reads the positions recorded by the latest
 * getSections call. Because the data arrives complete in the arguments, the progress view is
 * hidden and the list is shown at once.
 */
package app.home.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.MusicUtils;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.bean.HomeModel;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;

public class AlphabetIndexFragment extends me.yokeyword.fragmentation.SupportFragment {
    public IndexFastScrollRecyclerView indexRecyclerView;
    public Toolbar toolbar;
    public View headerView;
    public View progressView;
    public ArrayList<HomeModel.HomeDataModel> albums;

    // Inflates the index layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alphabet_index, null);
    }

    // Binds the views once the layout is created
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list is stored under "data", and the adapter holds this same list object.
        albums = getArguments().getParcelableArrayList("data");

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new AlbumBackClickListener(this));
        toolbar.setTitle(MusicApp.appContext.getString(R.string.alpha_index_title));

        headerView = view.findViewById(R.id.header_section);
        progressView = view.findViewById(R.id.progress_view);

        indexRecyclerView = view.findViewById(R.id.index_fast_scroll_recycler_view);
        indexRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));
        AlbumSectionAdapter adapter = new AlbumSectionAdapter(albums);
        indexRecyclerView.setAdapter(adapter);
        indexRecyclerView.setIndexBarColor(R.color.fast_rv_index_bar_color);
        indexRecyclerView.setIndexBarTransparentValue((float) 0.3);
        indexRecyclerView.setIndexBarStrokeVisibility(false);

        indexRecyclerView.setPreviewColor(R.color.fast_rv_preview_color);
        indexRecyclerView.setPreviewTransparentValue((float) 0.3);

        progressView.setVisibility(View.GONE);
        indexRecyclerView.setVisibility(View.VISIBLE);
    }

    public class AlbumSectionAdapter extends RecyclerView.Adapter
            implements SectionIndexer {

        public ArrayList<Integer> sectionPositions;
        public ArrayList<HomeModel.HomeDataModel> items;
        // Owning fragment, used by the row click listener
        final AlphabetIndexFragment owner = AlphabetIndexFragment.this;

        /**
         * Constructor
         */
        public AlbumSectionAdapter(ArrayList<HomeModel.HomeDataModel> albums) {
            // No copy is made, so the adapter sees any later change to the fragment's albums list.
            this.items = albums;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The cast holds because onCreateViewHolder returns a SectionViewHolder for every view
            // type.
            SectionViewHolder viewHolder = (SectionViewHolder) holder;
            HomeModel.HomeDataModel album = items.get(i);
            MusicUtils.loadImageInto(album.thumbnails, viewHolder.thumbnail, R.drawable.album_default_placeholder);
            viewHolder.titleView.setText(album.name);
            // A fresh listener on each bind captures this row's album, so a recycled view is tied
            // to the album it currently shows.
            viewHolder.itemView.setOnClickListener(new HomeItemClickListener(this, album));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_alphabet_index, viewGroup, false);
            return new SectionViewHolder(view);
        }

        /**
         * Get the fast scroller section titles
         */
        @Override
        public Object[] getSections() {
            // Sections are built in list order, so the letters come out alphabetical only if the
            // items are already sorted by name. For example, the names Abba, adele and Beck give
            // sections A and B with positions 0 and 2, because "adele" upper-cases to A and is
            // skipped as a repeat.
            ArrayList<String> sections = new ArrayList<>(26);
            // The positions are rebuilt on every call so that they line up index for index with
            // the returned section array.
            sectionPositions = new ArrayList<>(26);
            for (int i = 0, size = items.size(); i < size; i++) {
                String section = String.valueOf(items.get(i).name.charAt(0)).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    sectionPositions.add(i);
                }
            }
            return sections.toArray(new String[0]);
        }

        @Override
        public int getPositionForSection(int i) {
            // Before any getSections call there are no positions, so every section maps to the top
            // row. With the example above, section 1 maps to row 2.
            return sectionPositions != null ? sectionPositions.get(i) : 0;
        }

        @Override
        public int getSectionForPosition(int i) {
            return 0;
        }

        public class SectionViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView titleView;

            public SectionViewHolder(View v) {
                super(v);
                thumbnail = v.findViewById(R.id.thumbnail);
                titleView = v.findViewById(R.id.title);
            }
        }
    }
}
