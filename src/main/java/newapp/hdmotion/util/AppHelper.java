/*
 * Static helpers: gallery settings, one-time setup of Universal Image Loader, random picks from a
 * marked section of a list of lines, relative-time text for timestamps, and intents for the
 * Facebook app and the Play Store. No method writes the static fields or keeps state between
 * calls. The section pickers pass their lines to sampleThreeItems or sampleFourItems, and the
 * relative-time formatters fall back to formatFullDate or formatShortDate for times at least 48
 * hours old.
 */
package newapp.hdmotion.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AppHelper {


    /**
     * Held as strings, so a caller needing a number has to parse them.
     */
    public static String thumbColumns = "4";
    public static String pageSize = "6";
    public static String maxItems = "10";
    /**
     * Folder address of the gallery's list file (gaixinh.txt) and its images (index + ".jpg").
     */
    public static String galleryUrl = "https://files.example/hinh_nen_gai_xinh/master/detail/";

    /**
     * Must run before ImageLoader displays anything; the options built here become the default for
     * each display call that passes none of its own.
     */
    public static void initImageLoader(Context context) {

        // RGB_565 stores two bytes per pixel instead of four, dropping alpha; EXACTLY_STRETCHED
        // scales each bitmap to the target size, up or down. The placeholders are system drawables
        // for loading, empty address and failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(android.R.drawable.stat_sys_download)
                .showImageForEmptyUri(android.R.drawable.ic_dialog_alert)
                .showImageOnFail(android.R.drawable.stat_notify_error)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        // The memory cache keeps one size per image, and disk files are named by the MD5 of the
        // address.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO) // last displayed images will be decoded first
                .defaultDisplayImageOptions(options) // default display image options
                .build();

        // Initialize ImageLoader with configuration. Do it once.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Collects the lines after the one equal to "video" + options, stopping at the first line
     * starting with "video" once at least one was taken, then samples three. Example: [video1, a,
     * b, video2, c] with "1" gives [a, b]; without the marker the result is empty.
     */
    public static List<String> selectVideoSection(List<String> configData, String options) {
        List<String> filterData = new ArrayList<>();

        boolean sr = false;
        String op = "video" + options;
        for (int i = 0; i < configData.size(); i++) {
            String item = configData.get(i);
            if (sr && !item.startsWith("video")) {
                filterData.add(item);
            } else if (filterData.size() > 0) break;
            // The marker check comes after the add, so the marker line itself is never collected;
            // sr stays true for the rest of the scan.
            if (op.equals(item)) sr = true;
        }

        // filterData is a new list, so the sampler's in-place cuts touch no caller data.
        return sampleThreeItems(filterData);
    }


    /**
     * Same scan as selectVideoSection, but the marker is start exactly and a section ends at a
     * line starting with "start"; the result is sampled to four.
     */
    public static List<String> selectStartSection(List<String> configData, String start) {
        List<String> filterData = new ArrayList<>();
        boolean sr = false;
        for (int i = 0; i < configData.size(); i++) {
            String item = configData.get(i);
            if (sr && !item.startsWith("start")) {
                filterData.add(item);
            } else if (filterData.size() > 0) break;
            if (start.equals(item)) sr = true;
        }
        return sampleFourItems(filterData);
    }

    /**
     * Lists of three or fewer items are returned as they are. Lists of four to six items are cut
     * to three by removing items in place, which changes the caller's list. Longer lists return a
     * new list of three distinct strings, or of all of them when the list holds fewer.
     */
    public static List<String> sampleThreeItems(List<String> items) {
        if (items.size() > 3) {
            Random r = new Random();
            List<String> samples = new ArrayList<>();
            // Each removal picks below the current last index, so the final item always survives:
            // for 5 items the draws are 0 to 3 of 5, then 0 to 2 of 4.
            if (items.size() == 4) {
                ArrayList<Integer> rand = new ArrayList<>();
                int r1 = r.nextInt(3);
                items.remove(r1);
            } else if (items.size() == 5) {
                ArrayList<Integer> rand = new ArrayList<>();
                int r1 = r.nextInt(4);
                items.remove(r1);
                int r2 = r.nextInt(3);
                items.remove(r2);
            } else if (items.size() == 6) {
                ArrayList<Integer> rand = new ArrayList<>();
                int r1 = r.nextInt(5);
                items.remove(r1);
                int r2 = r.nextInt(4);
                items.remove(r2);
                int r3 = r.nextInt(3);
                items.remove(r3);
            } else {
                // Draws repeatedly until three distinct values (or all of them, when fewer) are
                // collected. A repeated string is skipped rather than counted.
                int wanted = Math.min(3, new HashSet<>(items).size());
                while (true) {
                    int x = items.size();

                    String s = items.get(r.nextInt(x));
                    if (!samples.contains(s)) {
                        samples.add(s);
                    }
                    if (samples.size() == wanted) break;
                }
                return samples;
            }
        }
        return items;
    }

    /**
     * Four-item version of sampleThreeItems. Lists of five to seven items are cut to four in
     * place; longer lists return a new list of four distinct strings, or of all of them when the
     * list holds fewer.
     */
    public static List<String> sampleFourItems(List<String> items) {
        if (items.size() > 4) {
            Random r = new Random();
            List<String> samples = new ArrayList<>();
            // As in sampleThreeItems, the last item is never removed; for 7 items the draws are 0
            // to 5, 0 to 4, then 0 to 3.
            if (items.size() == 5) {
                ArrayList<Integer> rand = new ArrayList<>();
                int r1 = r.nextInt(4);
                items.remove(r1);
            } else if (items.size() == 6) {
                ArrayList<Integer> rand = new ArrayList<>();
                int r1 = r.nextInt(5);
                items.remove(r1);
                int r2 = r.nextInt(4);
                items.remove(r2);

            } else if (items.size() == 7) {
                ArrayList<Integer> rand = new ArrayList<>();
                int r1 = r.nextInt(6);
                items.remove(r1);
                int r2 = r.nextInt(5);
                items.remove(r2);
                int r3 = r.nextInt(4);
                items.remove(r3);
            } else {
                // Eight items holding only two distinct strings give wanted 2, so the loop ends
                // once both are drawn.
                int wanted = Math.min(4, new HashSet<>(items).size());
                while (true) {
                    int x = items.size();
                    String s = items.get(r.nextInt(x));
                    if (!samples.contains(s)) {
                        samples.add(s);
                    }
                    if (samples.size() == wanted) break;
                }
                return samples;
            }
        }
        return items;
    }


    // hien thi thoi gian theo dinh dang timeAgo: milliseconds, seconds, minutes, ...
    public static String formatTimeAgo(String timeAgo) {
        String timeAgo_s = null;

        // The text needs a numeric zone offset such as +0700 after the seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = format.parse(timeAgo);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that doesn't match the pattern gives null, as a future time does.
            return null;
        }

        long time = date.getTime();
        // A value below 1000000000000 is taken as seconds and multiplied by 1000.
        if (time < 1000000000000L) {
            time *= 1000;
        }

        long now = new Date().getTime();
        if (time > now || time <= 0) {
            timeAgo_s = null;
            return timeAgo_s;
        }

        timeAgo_s = null;
        final long diff = now - time;
        // Buckets by elapsed milliseconds; the largest constant, 172800000, fits in int. Division
        // floors: 125000 ms gives "2 minutes ago" and 9000000 ms gives "2 hours ago".
        if (diff < 60 * 1000) {
            timeAgo_s = "just now";
        } else if (diff < 2 * 60 * 1000) {
            timeAgo_s = "a minute ago";
        } else if (diff < 50 * 60 * 1000) {
            timeAgo_s = diff / (60 * 1000) + " minutes ago";
        } else if (diff < 90 * 60 * 1000) {
            timeAgo_s = "an hour ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            timeAgo_s = diff / (60 * 60 * 1000) + " hours ago";
        } else if (diff < 48 * 60 * 60 * 1000) {
            timeAgo_s = "yesterday";
        } else {
            // formatFullDate parses the same text again, which has already parsed above.
            timeAgo_s = AppHelper.formatFullDate(timeAgo);
        }
        return timeAgo_s;
    }

    /**
     * Same buckets as formatTimeAgo; only the fallback differs, using formatShortDate, which has
     * no weekday.
     */
    public static String formatTimeAgoShort(String timeAgo) {
        String timeAgo_s = null;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = format.parse(timeAgo);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that doesn't match the pattern gives null, as a future time does.
            return null;
        }

        long time = date.getTime();
        if (time < 1000000000000L) {
            time *= 1000;
        }

        long now = new Date().getTime();
        if (time > now || time <= 0) {
            timeAgo_s = null;
            return timeAgo_s;
        }

        timeAgo_s = null;
        final long diff = now - time;
        if (diff < 60 * 1000) {
            timeAgo_s = "just now";
        } else if (diff < 2 * 60 * 1000) {
            timeAgo_s = "a minute ago";
        } else if (diff < 50 * 60 * 1000) {
            timeAgo_s = diff / (60 * 1000) + " minutes ago";
        } else if (diff < 90 * 60 * 1000) {
            timeAgo_s = "an hour ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            timeAgo_s = diff / (60 * 60 * 1000) + " hours ago";
        } else if (diff < 48 * 60 * 60 * 1000) {
            timeAgo_s = "yesterday";
        } else {
            timeAgo_s = AppHelper.formatShortDate(timeAgo);
        }
        return timeAgo_s;
    }

    /**
     * Day and month names follow the default locale, and the clock time follows the default time
     * zone.
     */
    public static String formatFullDate(String timeAgo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = format.parse(timeAgo);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat(
                "HH:mm, EEEE, dd MMMM yyyy", Locale.getDefault());
        return outputFormat.format(date);
    }


    /**
     * Same as formatFullDate without the weekday name.
     */
    public static String formatShortDate(String timeAgo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = format.parse(timeAgo);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat(
                "HH:mm, dd MMMM yyyy", Locale.getDefault());
        return outputFormat.format(date);
    }


    /**
     * getPackageInfo throws when the Facebook app is missing, and the catch then opens the page
     * named by pageId in a browser; when the app is present, link is wrapped in an app-specific
     * address for it.
     */
    public static Intent facebookIntent(Context context, String link, String pageId) {
        final String urlFb = link;
        Uri fbUri = Uri.parse(urlFb);
        Intent facebookIntent;
        try {
            Intent intent = new Intent(Intent.CATEGORY_LAUNCHER);
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            fbUri = Uri.parse("fb://facewebmodal/f?href=" + urlFb); //Trys to make intent with FB's URI
            facebookIntent = new Intent(Intent.ACTION_VIEW, fbUri);

        } catch (Exception e) {
            // catches and opens a url to the desired page
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId));
        }
        return facebookIntent;
    }

    public static void openPlayStore(Context context) {
        // ActivityNotFoundException, raised when no app handles the market address, falls back to
        // the store's web page for the same package.
        final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store screen from the back stack once left, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
