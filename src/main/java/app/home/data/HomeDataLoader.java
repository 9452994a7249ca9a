/*
 * Builds the home screen's list of sections on a background task and hands a copy of it to the
 * fragment. doInBackground fetches a JSON document chosen by the device locale and turns its item
 * array and up to three single objects into sections. It then adds topic, hot-song and singer
 * sections from ChartLoader, and any throwable along the way discards everything gathered so far.
 * When nothing was gathered, it builds a fixed fallback of a three-item section and a twelve-item
 * link section, plus a scraped section if a page request yields entries. onSuccess receives that
 * list, schedules the refresh indicator to stop, and replaces the fragment's list with a
 * serialized copy before telling the adapter.
 */
package app.home.data;

import android.util.Pair;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.bean.HomeModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app2.StringDecoder;
import app.helper.RoundRobin;
import app.model.HomeSection;
import app.music.net.ChartLoader;
import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import org.jsoup.Jsoup;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class HomeDataLoader extends Task {
    /**
     * Only onSuccess reads this, for the refresh layout, activity, list and recycler view;
     * doInBackground never touches it.
     */
    public final HomeFragment fragment;

    public HomeDataLoader(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns an ArrayList of HomeModel that is never null or empty, because the fallback branch
     * always adds at least its two fixed sections.
     */
    @Override
    public Object doInBackground() throws InterruptedException {
        // The locale's language and country are lowercased and placed between decoded pieces, so a
        // locale of en_US contributes "en" and then "us".
        String json = ChartLoader.requestJson(StringDecoder.decode("")
                + Locale.getDefault().getLanguage().toLowerCase() + StringDecoder.decode("")
                + Locale.getDefault().getCountry().toLowerCase() + StringDecoder.decode(""));
        // Stays null if the JSONObject constructor or getJSONObject throws; together with the
        // catch setting it to null, this sends control to the fallback.
        ArrayList<HomeModel> homeModels = null;
        try {
            // getJSONObject throws when the key is absent, which jumps straight to the catch so no
            // section from this method survives.
            JSONObject root = new JSONObject(json).getJSONObject(StringDecoder.decode(""));
            JSONArray itemArray = root.optJSONArray(StringDecoder.decode(""));
            homeModels = new ArrayList<>();
            // optJSONArray gives null for a missing key, which skips this section; an empty array
            // still yields a type 2 section with an empty list.
            if (itemArray != null) {
                // Each array element becomes one item, in array order. getString throws on any
                // missing field, which aborts all later sections too and triggers the fallback.
                HomeModel homeModel = new HomeModel();
                homeModel.type = 2;
                homeModel.list = new ArrayList<>();
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObj = itemArray.getJSONObject(i);
                    HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                    model.id = itemObj.getString(StringDecoder.decode(""));
                    model.name = itemObj.getString(StringDecoder.decode(""));
                    model.thumbnails = itemObj.getString(StringDecoder.decode(""));
                    homeModel.list.add(model);
                }
                homeModels.add(homeModel);
            }

            // The three optional objects are merged into one type 11 section holding one to three
            // items in this order. The section is added only if at least one object is present.
            JSONObject firstObject = root.optJSONObject(StringDecoder.decode(""));
            JSONObject secondObject = root.optJSONObject(StringDecoder.decode(""));
            JSONObject thirdObject = root.optJSONObject(StringDecoder.decode(""));
            if (firstObject != null || secondObject != null || thirdObject != null) {
                HomeModel homeModel = new HomeModel();
                homeModel.list = new ArrayList<>();
                homeModel.type = 11;
                if (firstObject != null) {
                    HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                    model.name = firstObject.getString(StringDecoder.decode(""));
                    model.id = firstObject.getString(StringDecoder.decode(""));
                    model.thumbnails = firstObject.getString(StringDecoder.decode(""));
                    homeModel.list.add(model);
                }
                if (secondObject != null) {
                    HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                    model.name = secondObject.getString(StringDecoder.decode(""));
                    model.id = secondObject.getString(StringDecoder.decode(""));
                    model.thumbnails = secondObject.getString(StringDecoder.decode(""));
                    homeModel.list.add(model);
                }
                if (thirdObject != null) {
                    HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                    model.name = thirdObject.getString(StringDecoder.decode(""));
                    model.id = thirdObject.getString(StringDecoder.decode(""));
                    model.thumbnails = thirdObject.getString(StringDecoder.decode(""));
                    homeModel.list.add(model);
                }
                homeModels.add(homeModel);
            }

            // The Pair's second value is cast to a list of HomeSection. Each entry keeps its
            // songs, with the title stored in id and the subtitle in name.
            Pair topic = ChartLoader.loadTopicSongs(20, 0);
            if (topic != null) {
                // A null Pair or a null second value skips the section silently without affecting
                // the others.
                ArrayList<HomeSection> sections = (ArrayList<HomeSection>) topic.second;
                if (sections != null) {
                    HomeModel homeModel = new HomeModel();
                    homeModel.list = new ArrayList<>();
                    homeModel.type = 12;
                    homeModel.name = MusicApp.appContext.getString(R.string.topic_songs);
                    for (HomeSection homeSection : sections) {
                        HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                        model.thumbnails = homeSection.coverUrl;
                        model.name = homeSection.subtitle;
                        model.id = homeSection.title;
                        model.songInfoList = homeSection.songs;
                        homeModel.list.add(model);
                    }

                    homeModels.add(homeModel);
                }
            }

            // Produces the type 3 section with no id per item.
            Pair hotSong = ChartLoader.loadHotSongs(6, 0);
            if (hotSong != null) {
                ArrayList<HomeSection> sections = (ArrayList<HomeSection>) hotSong.second;
                if (sections != null) {
                    HomeModel homeModel = new HomeModel();
                    homeModel.list = new ArrayList<>();
                    homeModel.type = 3;
                    homeModel.name = MusicApp.appContext.getString(R.string.hot_songs);
                    // The counter is incremented before the check, so the break follows the sixth
                    // add; for example, eight sections give six items and four give four.
                    int count = 0;
                    for (HomeSection homeSection : sections) {
                        count++;
                        HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                        model.thumbnails = homeSection.coverUrl;
                        model.name = homeSection.subtitle;
                        homeModel.list.add(model);
                        if (count == 6) {
                            break;
                        }
                    }
                    homeModels.add(homeModel);
                }
            }

            // Same capping as the hot-song loop, so at most six singer items are kept, here with
            // the title stored in id.
            Pair musician = ChartLoader.loadSingerList(20, 0);
            if (musician != null) {
                ArrayList<HomeSection> sections = (ArrayList<HomeSection>) musician.second;
                if (sections != null) {
                    HomeModel homeModel = new HomeModel();
                    homeModel.list = new ArrayList<>();
                    homeModel.type = 6;
                    homeModel.name = MusicApp.appContext.getString(R.string.popular_musicians);
                    int count = 0;
                    for (HomeSection homeSection : sections) {
                        count++;
                        HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                        model.thumbnails = homeSection.coverUrl;
                        model.name = homeSection.subtitle;
                        model.id = homeSection.title;
                        homeModel.list.add(model);
                        if (count == 6) {
                            break;
                        }
                    }

                    homeModels.add(homeModel);
                }
            }

        } catch (Throwable e) {
            // Catching Throwable also covers failures and casts from the chart calls, so one bad
            // section throws away the whole list, not just that section.
            e.printStackTrace();
            homeModels = null;
        }
        // Runs both after a failure and after a parse that added nothing; for example, a root with
        // none of the optional keys plus three chart calls returning null.
        if (homeModels == null || homeModels.size() == 0) {
            homeModels = new ArrayList<>();

            // Type 13 section with three fixed items built only from decoded constants.
            HomeModel homeModel = new HomeModel();
            homeModel.list = new ArrayList<>();
            homeModel.type = 13;
            HomeModel.HomeDataModel item = new HomeModel.HomeDataModel();
            item.thumbnails = StringDecoder.decode("");
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            homeModel.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = StringDecoder.decode("");
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            homeModel.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = StringDecoder.decode("");
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            homeModel.list.add(item);
            homeModels.add(homeModel);

            // Type 14 section of twelve items, titled with the popular musicians string.
            HomeModel linkSection = new HomeModel();
            linkSection.name = MusicApp.appContext.getString(R.string.popular_musicians);
            linkSection.list = new ArrayList<>();
            linkSection.type = 14;
            item = new HomeModel.HomeDataModel();
            // RoundRobin.next() is called once per item in list order, so every fallback build
            // advances it twelve times.
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            item = new HomeModel.HomeDataModel();
            item.thumbnails = RoundRobin.next();
            item.name = StringDecoder.decode("");
            item.url = StringDecoder.decode("");
            item.id = StringDecoder.decode("");
            linkSection.list.add(item);
            homeModels.add(linkSection);

            // Stays null unless the request succeeds and parsing finishes. This block has its own
            // catch, so a failure here keeps the two fixed sections already added.
            HomeModel model = null;
            try {
                String pageUrl = StringDecoder.decode("");
                // The request carries one decoded header.
                RequestExecutor.RequestParams params = new RequestExecutor.RequestParams<>(pageUrl);
                params.addHeader(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                HttpResponse response = new RequestExecutor<>(params).execute();
                if (response.isSuccessful()) {
                    // The response body is cast to String and parsed as HTML.
                    Element document = Jsoup.parse((String) response.body);
                    // The first selection defines the entries: one item per match, holding only
                    // its text as the name.
                    ArrayList<Element> list = document.select(StringDecoder.decode(""));
                    HomeModel section = new HomeModel();
                    section.list = new ArrayList<>();
                    section.type = 15;
                    section.name = MusicApp.appContext.getString(R.string.hot_songs);
                    for (int i = 0; i < list.size(); i++) {
                        String name = list.get(i).text();
                        HomeModel.HomeDataModel entry = new HomeModel.HomeDataModel();
                        entry.name = name;
                        section.list.add(entry);
                    }
                    // The second selection fills thumbnails by index into the entries from the
                    // first. More matches here than names makes section.list.get(i) throw, which
                    // the catch absorbs, leaving model null.
                    list = document.select(StringDecoder.decode(""));
                    for (int i = 0; i < list.size(); i++) {
                        HomeModel.HomeDataModel entry = section.list.get(i);
                        // The attribute is split on a decoded separator.
                        String[] split = list.get(i).attr(StringDecoder.decode(""))
                                .split(StringDecoder.decode(""));
                        // Only the last piece is kept with spaces removed; for example, a split
                        // giving three pieces uses index 2.
                        entry.thumbnails = split[split.length - 1].replace(" ", "");
                    }
                    model = section;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A page with no name matches gives an empty list, so nothing is added and the result
            // is still the two fixed sections.
            if (model != null && model.list != null && model.list.size() > 0) {
                homeModels.add(model);
            }
        }
        return homeModels;
    }

    @Override
    public void onSuccess(Object o) {
        ArrayList<HomeModel> list = (ArrayList<HomeModel>) o;
        // The stop is posted 500 ms later with this task. It happens before the empty check so the
        // indicator stops even when the list is left unchanged.
        if (fragment.refreshLayout.isRefreshing()) {
            TaskScheduler.postDelayed(fragment._mActivity, new StopRefreshRunnable(this), 500L);
        }
        // Guards against a null or empty result; nothing in the fragment changes in that case.
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            // Writing and reading back through object streams yields new objects, so the
            // fragment's list shares nothing with the result. This needs HomeModel and its items
            // to be Serializable, or the write throws.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(list);
            ByteArrayInputStream bios = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bios);
            List<HomeModel> models = (List<HomeModel>) ois.readObject();
            // Clearing happens only after the copy succeeded, so any failure above leaves the
            // previously shown sections in place.
            fragment.homeModels.clear();
            fragment.homeModels.addAll(models);
            // Every section may have changed, so the whole data set is announced to the adapter.
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
