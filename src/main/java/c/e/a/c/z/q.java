package c.e.a.c.z;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import app.common.ContactsLoadCallback;
import app.common.LocationCallback;
import app.common.ProductProvider;
import app.documents.Field;
import app.documents.ScannedDocumentData;
import app.model.UserProfile;
import app.model.activation.LocationHelper;
import ru.tinkoff.acquiring.sdk.PayFormActivity;

/**
 * The app's small static helpers, merged into one class and told apart by their parameter types:
 * the shared Gson, Dagger's null checks, keyboard, bitmaps and photo files, display formats, the
 * phone mask, the flow flags kept in SharedPreferences, and the hand-over to the payment form,
 * location and runtime permissions.
 */
public final class q {

    // Preference files and keys; the screens read the same names back (ChatBadgeFragment,
    // StepTariffFragment, ActivationFlowPresenter, MainFragment, SessionInterceptor, SupportChatFragment).
    static final String ACTIVATION_PREFERENCES = "ACTIVATION_PREFERENCES";
    static final String SIM_AGREEMENT_KEY = "ACTIVATION_USER_AGREEMENT_KEY";
    static final String SERVICE_AGREEMENT_KEY = "ACTIVATION_SERVICE_USER_AGREEMENT_KEY";
    static final String SIM_ACTIVATION_ID_KEY = "ACTIVATION_ID_KEY";
    static final String SERVICE_ACTIVATION_ID_KEY = "ACTIVATION_SERVICE_ID_KEY";
    static final String SUPPORT_CHAT_PREFERENCES = "SUPPORT_CHAT_PREFERENCES";
    static final String SUPPORT_CHAT_COUNT_KEY = "SUPPORT_CHAT_COUNT_NEW_MESSAGE_KEY";
    static final String APP_SESSION_PREFERENCES = "APP_SESSION_PREFERENCES";
    static final String APP_SESSION_ID_KEY = "APP_SESSION_ID_KEY";
    static final String APP_SESSION_TOKEN_KEY = "APP_SESSION_TOKEN_KEY";
    static final String APP_SESSION_SOCKET_ROOM_HASH_KEY = "APP_SESSION_SOCKET_ROOM_HASH_KEY";
    static final String APP_SESSION_WEB_SOCKET_HASH_KEY = "APP_SESSION_WEB_SOCKET_HASH_KEY";
    static final String APP_SESSION_VERSION_KEY = "APP_SESSION_VERSION_APP";

    /** The app version sent with the session requests and checked by MainFragment.isAppVersionCurrent. */
    static final int APP_VERSION = 192;

    /** Request code of the payment form; ActivationActivity, ActivationServiceActivity and ReplenishActivity check it. */
    static final int PAYMENT_REQUEST_CODE = 595;

    /** Shared dispose bag of the scan presenters; they recreate it when it is null or disposed. */
    public static e.c.o.a_2 d;

    private static Gson gson;

    private q() {
    }

    // ---------------------------------------------------------------- Gson and Dagger checks

    /** The one Gson instance of the app (Retrofit converter, request bodies, socket messages). */
    public static synchronized Gson a() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /** Dagger's checkNotNull: returns the instance, or throws NullPointerException with the message. */
    public static <T> T b(T instance, String message) {
        if (instance == null) {
            throw new NullPointerException(message);
        }
        return instance;
    }

    /** Dagger's checkBuilderRequirement: a required component dependency must be set. */
    public static <T> void a(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    // ---------------------------------------------------------------- keyboard

    /** Hides the soft keyboard of the activity's focused view (or its window). */
    public static void a(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void a(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---------------------------------------------------------------- bitmaps and files

    /** Decodes captured JPEG bytes; null when there are none or they do not decode. */
    public static Bitmap a(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        } catch (OutOfMemoryError | RuntimeException e) {
            return null;
        }
    }

    /** Decodes a bitmap from an open file descriptor (a content Uri); null when it does not decode. */
    public static Bitmap a(FileDescriptor fd) {
        if (fd == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFileDescriptor(fd);
        } catch (OutOfMemoryError | RuntimeException e) {
            return null;
        }
    }

    /** Saves a photo (face, document, chat picture) as a JPEG file in the cache dir; null on failure. */
    public static File a(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, "photo", ".jpg", Bitmap.CompressFormat.JPEG, 90);
    }

    /** Saves a signature bitmap as a PNG file (keeps its transparent background); null on failure. */
    public static File b(Context context, Bitmap signature) {
        return saveBitmap(context, signature, "signature", ".png", Bitmap.CompressFormat.PNG, 100);
    }

    /** Writes captured JPEG bytes to a file in the cache dir as they are; null on failure. */
    public static File a(Context context, byte[] jpeg) {
        if (context == null || jpeg == null || jpeg.length == 0) {
            return null;
        }
        File file = null;
        try {
            file = File.createTempFile("document", ".jpg", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            return file;
        } catch (IOException e) {
            if (file != null) {
                file.delete();
            }
            return null;
        }
    }

    static File saveBitmap(Context context, Bitmap bitmap, String prefix, String suffix,
                           Bitmap.CompressFormat format, int quality) {
        if (context == null || bitmap == null) {
            return null;
        }
        File file = null;
        try {
            file = File.createTempFile(prefix, suffix, context.getCacheDir());
            boolean written;
            try (FileOutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(format, quality, out);
            }
            if (!written) {
                file.delete();
                return null;
            }
            return file;
        } catch (IOException | RuntimeException e) {
            if (file != null) {
                file.delete();
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- display formats

    /** Calendar date, e.g. 05.03.2020: chat date headers and the MNP transfer date (also sent as MNPDate). */
    public static String a(Date date) {
        return date == null ? null : new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(date);
    }

    /** Time of day, e.g. 09:05: chat message footers. */
    public static String b(Date date) {
        return date == null ? null : new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    /** A remaining duration wrapped in a Date (millis since the epoch) as mm:ss, e.g. 45000 ms gives 00:45. */
    public static String c(Date remaining) {
        if (remaining == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(remaining);
    }

    // ---------------------------------------------------------------- phone mask

    /**
     * A TextWatcher that keeps the text in the shape of the mask: every '_' is a digit slot, every
     * other character is fixed. Digits are taken from what was typed or pasted (fixed characters
     * already in place are skipped), extra digits are dropped. The fixed part before the first slot
     * is always shown once the text is not empty ("+7" becomes "+7 ("); fixed characters after a
     * slot appear when the next digit is typed. Empty text stays empty.
     */
    public static TextWatcher a(final String mask) {
        return new TextWatcher() {
            boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || mask == null) {
                    return;
                }
                String text = s.toString();
                String masked = applyMask(mask, text);
                if (!masked.equals(text)) {
                    formatting = true;
                    try {
                        s.replace(0, s.length(), masked);
                    } finally {
                        formatting = false;
                    }
                    Selection.setSelection(s, s.length());
                }
            }
        };
    }

    /** The value fills the mask completely: same length, a digit in every slot, the fixed characters in place. */
    public static boolean c(String value, String mask) {
        if (value == null || mask == null || value.length() != mask.length()) {
            return false;
        }
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            char v = value.charAt(i);
            if (m == '_' ? !Character.isDigit(v) : v != m) {
                return false;
            }
        }
        return true;
    }

    static String applyMask(String mask, String text) {
        if (text.isEmpty()) {
            return "";
        }
        int slots = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == '_') {
                slots++;
            }
        }
        // a number given with the mask's country code ("7" of "+7 (") beyond the slots drops that code
        String code = mask.substring(0, mask.indexOf('_')).replaceAll("\\D", "");
        if (!code.isEmpty() && text.startsWith(code) && text.replaceAll("\\D", "").length() > slots) {
            text = text.substring(code.length());
        }
        StringBuilder digits = new StringBuilder();
        int m = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (m < mask.length() && mask.charAt(m) != '_' && c == mask.charAt(m)) {
                m++;
            } else if (Character.isDigit(c)) {
                if (digits.length() < slots) {
                    digits.append(c);
                }
                while (m < mask.length() && mask.charAt(m) != '_') {
                    m++;
                }
                if (m < mask.length()) {
                    m++;
                }
            }
        }
        StringBuilder out = new StringBuilder();
        int k = 0;
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            if (c == '_') {
                if (k >= digits.length()) {
                    break;
                }
                out.append(digits.charAt(k++));
            } else {
                if (k > 0 && k >= digits.length()) {
                    break;
                }
                out.append(c);
            }
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- stored flow flags

    static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void putOrRemove(SharedPreferences.Editor editor, String key, String value) {
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
    }

    /** Stores the id of the SIM activation in progress; null clears it (activation closed or finished). */
    public static void a(Context context, String simActivationId) {
        SharedPreferences.Editor editor = prefs(context, ACTIVATION_PREFERENCES).edit();
        putOrRemove(editor, SIM_ACTIVATION_ID_KEY, simActivationId);
        editor.apply();
    }

    /** Stores the id of the service activation in progress; null clears it. */
    public static void b(Context context, String serviceActivationId) {
        SharedPreferences.Editor editor = prefs(context, ACTIVATION_PREFERENCES).edit();
        putOrRemove(editor, SERVICE_ACTIVATION_ID_KEY, serviceActivationId);
        editor.apply();
    }

    /** A SIM activation is in progress: its id is stored (MainFragment "continue", ActivationActivity reload). */
    public static boolean b(Activity activity) {
        return !TextUtils.isEmpty(prefs(activity, ACTIVATION_PREFERENCES).getString(SIM_ACTIVATION_ID_KEY, null));
    }

    /** A service activation is in progress: its id is stored. */
    public static boolean c(Activity activity) {
        return !TextUtils.isEmpty(prefs(activity, ACTIVATION_PREFERENCES).getString(SERVICE_ACTIVATION_ID_KEY, null));
    }

    /** SIM-flow user agreement accepted; StepTariffFragment skips the agreement screen when true. */
    public static void b(Activity activity, boolean accepted) {
        prefs(activity, ACTIVATION_PREFERENCES).edit().putBoolean(SIM_AGREEMENT_KEY, accepted).apply();
    }

    /** Service-flow user agreement accepted; ActivationFlowPresenter.checkUserAgreement skips it when true. */
    public static void c(Activity activity, boolean accepted) {
        prefs(activity, ACTIVATION_PREFERENCES).edit().putBoolean(SERVICE_AGREEMENT_KEY, accepted).apply();
    }

    /** Unread support-chat messages, shown as the badge of the help menu item (ChatBadgeFragment). */
    public static void b(Activity activity, int count) {
        prefs(activity, SUPPORT_CHAT_PREFERENCES).edit().putInt(SUPPORT_CHAT_COUNT_KEY, count).apply();
    }

    /**
     * No app session is stored yet (no session token), so a new one has to be started: MainFragment
     * then posts the signed session request, and skips the account sync and status load until the
     * returned profile is saved.
     */
    public static boolean a(Context context) {
        return TextUtils.isEmpty(prefs(context, APP_SESSION_PREFERENCES).getString(APP_SESSION_TOKEN_KEY, null));
    }

    /** Saves the app session of the profile: the id and token of the Authorization header and the chat socket hashes. */
    public static void a(Activity activity, UserProfile profile) {
        if (activity == null || profile == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(activity, APP_SESSION_PREFERENCES).edit();
        editor.putInt(APP_SESSION_ID_KEY, profile.appSessionId);
        putOrRemove(editor, APP_SESSION_TOKEN_KEY, profile.token);
        putOrRemove(editor, APP_SESSION_SOCKET_ROOM_HASH_KEY, profile.socketRoomHash);
        putOrRemove(editor, APP_SESSION_WEB_SOCKET_HASH_KEY, profile.webSocketHash);
        editor.apply();
    }

    /** The account was synced for this app version (after PUT /appsession): isAppVersionCurrent becomes true. */
    public static void d(Activity activity) {
        prefs(activity, APP_SESSION_PREFERENCES).edit().putInt(APP_SESSION_VERSION_KEY, APP_VERSION).apply();
    }

    // ---------------------------------------------------------------- views

    /** Tints the drawable (mutated, so shared drawables keep their colour) with a colour resource. */
    public static void a(Context context, int colorRes, Drawable drawable) {
        if (context == null || drawable == null) {
            return;
        }
        drawable.mutate().setTint(context.getResources().getColor(colorRes, context.getTheme()));
    }

    /**
     * Makes the text clickable with the span: every link in the text now runs the span; text without
     * links becomes clickable as a whole.
     */
    public static void a(TextView view, ClickableSpan span) {
        if (view == null || span == null) {
            return;
        }
        CharSequence text = view.getText();
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        URLSpan[] links = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (links.length > 0) {
            for (URLSpan link : links) {
                int start = spannable.getSpanStart(link);
                int end = spannable.getSpanEnd(link);
                int flags = spannable.getSpanFlags(link);
                spannable.removeSpan(link);
                spannable.setSpan(span, start, end, flags);
            }
        } else if (spannable.length() > 0) {
            spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the balance hint for a status code: a non-zero code shows the top-up view, whose tap
     * opens the top-up screen for the phone (or empty when there is none); code 0 hides it.
     */
    public static void a(final Activity activity, int code, final String phone, View replenishView) {
        if (replenishView == null) {
            return;
        }
        if (code == 0) {
            replenishView.setVisibility(View.GONE);
            return;
        }
        replenishView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(phone)) {
                ru.obmetra.idabonent.presentation.feature.replenishment.activity.ReplenishActivity.start(activity);
            } else {
                ru.obmetra.idabonent.presentation.feature.replenishment.activity.ReplenishActivity.startWithPhone(activity, phone);
            }
        });
        replenishView.setVisibility(View.VISIBLE);
    }

    /** Puts one JSON member into the key-sorted map that is signed for the session request. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(TreeMap map, Map.Entry entry) {
        map.put(entry.getKey(), entry.getValue());
    }

    // ---------------------------------------------------------------- documents and camera

    /**
     * The rows shown for a scanned document: one per field name as it is uploaded (a name with
     * _MRZ, _EX or _FORMATTED counts as the part before its last underscore), the later field of
     * a name winning as in the upload, in the order the names first appear.
     */
    public static List<Field> a(ScannedDocumentData data) {
        List<Field> rows = new ArrayList<>();
        if (data == null || data.fieldsDocument == null) {
            return rows;
        }
        Map<String, Field> byName = new LinkedHashMap<>();
        for (Field field : data.fieldsDocument) {
            if (field == null || field.type == null) {
                continue;
            }
            String name = field.type.nameField;
            String key = name.contains("_MRZ") || name.contains("_FORMATTED") || name.contains("_EX")
                    ? name.substring(0, name.lastIndexOf('_'))
                    : name;
            byName.put(key, field);
        }
        rows.addAll(byName.values());
        return rows;
    }

    /**
     * The recognition profile (and document pattern) for an MRZ: the document code (first two
     * characters, e.g. "PN", "P<", "I<") and the issuing state ("RUS"; read from the MRZ when not
     * given). A Russian internal passport (PN, RUS) gives "Passport_RU"; anything else gives null,
     * and the callers go on with the MRZ fields.
     */
    public static String b(String mrz, String issuer) {
        if (mrz == null) {
            return null;
        }
        String text = mrz.trim().toUpperCase(Locale.US);
        String code = text.length() >= 2 ? text.substring(0, 2) : text;
        String state = issuer == null ? "" : issuer.trim().toUpperCase(Locale.US).replace("<", "");
        if (state.isEmpty() && text.length() >= 5) {
            state = text.substring(2, 5).replace("<", "");
        }
        if ("PN".equals(code) && "RUS".equals(state)) {
            return "Passport_RU";
        }
        return null;
    }

    /** Id of the first camera with the given Camera.CameraInfo facing, or -1 when there is none. */
    public static int c(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- outside services

    /** Reports a caught exception. Crash reporting is not available here (the Crashlytics kit does nothing), so it is logged. */
    public static void b(Throwable t) {
        Log.e("q", "caught exception", t);
    }

    /**
     * Opens the payment form for the product (request 595; the result goes to the activity's
     * onActivityResult and PayFormActivity.a).
     */
    public static void a(Activity activity, ProductProvider product) {
        if (activity == null || product == null) {
            return;
        }
        Intent intent = new Intent(activity, PayFormActivity.class)
                .putExtra("order_id", product.getOrderId())
                .putExtra("amount", product.getAmount())
                .putExtra("title", product.getTitle())
                .putExtra("description", product.getDescription())
                .putExtra("email", product.getEmail())
                .putExtra("phone", product.getPhone());
        activity.startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    /**
     * Delivers the device location to the callback: the newest last known fix at once, then one
     * fresh fix from an enabled provider. Errors (no permission, location off) go to onError.
     */
    public static void a(Activity activity, final LocationCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            callback.onError(new IllegalStateException("No location service"));
            return;
        }
        try {
            Location last = lastKnownLocation(manager);
            if (last != null) {
                callback.onLocationChanged(new LatLng(last.getLatitude(), last.getLongitude()));
            }
            String provider = enabledProvider(manager);
            if (provider == null) {
                if (last == null) {
                    callback.onError(new IllegalStateException("Location is turned off"));
                }
                return;
            }
            final Application application = activity.getApplication();
            final LocationListener[] listener = new LocationListener[1];
            final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle state) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        manager.removeUpdates(listener[0]);
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            };
            listener[0] = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    manager.removeUpdates(this);
                    application.unregisterActivityLifecycleCallbacks(lifecycle);
                    callback.onLocationChanged(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            };
            manager.requestLocationUpdates(provider, 0L, 0f, listener[0], Looper.getMainLooper());
            application.registerActivityLifecycleCallbacks(lifecycle);
        } catch (SecurityException | IllegalArgumentException e) {
            callback.onError(e);
        }
    }

    /**
     * The location settings check passed: fills the helper with the newest last known fix and
     * refreshes it with one new fix from an enabled provider.
     */
    public static void a(Context context, final LocationHelper helper, c.e.a.b.k.e_2 response) {
        if (context == null || helper == null) {
            return;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location last = lastKnownLocation(manager);
            if (last != null) {
                helper.latitude = last.getLatitude();
                helper.longitude = last.getLongitude();
            }
            String provider = enabledProvider(manager);
            if (provider != null) {
                manager.requestLocationUpdates(provider, 0L, 0f, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        manager.removeUpdates(this);
                        helper.latitude = location.getLatitude();
                        helper.longitude = location.getLongitude();
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w("q", "no location", e);
        }
    }

    static Location lastKnownLocation(LocationManager manager) {
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    static String enabledProvider(LocationManager manager) {
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Runtime permissions for the listener, handed to Dexter: all granted -> onPermissionsGranted();
     * when Android asks for a rationale -> onPermissionRationale(token) (continue asks, cancel
     * denies); after asking, all granted -> onPermissionsGranted(), else onPermissionDenied().
     */
    public static void a(Activity activity, final ContactsLoadCallback listener, String[] permissions) {
        if (activity == null || listener == null || permissions == null) {
            return;
        }
        Dexter.check(activity, permissions, new Dexter.Callback() {
            @Override
            public void onGranted() {
                listener.onPermissionsGranted();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                listener.onPermissionDenied();
            }

            @Override
            public void onRationale(List<String> missing, PermissionToken token) {
                listener.onPermissionRationale(token);
            }
        });
    }
}
