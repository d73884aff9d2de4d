/*
 * Full-screen viewer for a chat image. onCreate postpones the enter transition. onViewCreated
 * takes the transition name and image URL from the arguments and builds a request with this
 * fragment as its d0 receiver. Every load path reaches one of the three a callbacks, and each of
 * them calls awaitPreDraw. So the postponed shared-element move and the fade start at the image
 * view's next pre-draw, whether or not a bitmap arrived.
 */
package app.help.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;

import b.v.b0;
import b.v.e0;

import c.e.a.c.z.q;
import c.h.a.d0;
import c.h.a.g0;
import c.h.a.u;
import c.h.a.x;
import c.h.a.y;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.base.fragment.ChatBadgeFragment;

import tele2.id.abonent.R;

public class ImageChatFragment extends ChatBadgeFragment implements d0 {

    public static final String TAG = ImageChatFragment.class.getCanonicalName();

    public SubsamplingScaleImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // awaitPreDraw is the only place here that resumes the transition, so every branch in
        // onViewCreated must reach one of the a callbacks.
        postponeEnterTransition();
        b0 transition = new e0(getContext()).a(android.R.transition.move);
        b0 fadeTransition = new e0(getContext()).a(android.R.transition.fade);
        // The image view travels from the tapped chat thumbnail with the move transition while the
        // rest of the screen fades in.
        setSharedElementEnterTransition(transition);
        setEnterTransition(fadeTransition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a copy of the inflater wrapped in the image viewer theme, so only this
        // layout gets that theme.
        return inflater.cloneInContext(new ContextThemeWrapper(hostActivity, R.style.AppTheme_ImageViewerTheme))
                .inflate(R.layout.fragment_image_chat_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fullscreen setup
        enterFullscreen();

        // Toolbar view setup
        Toolbar toolbarView = view.findViewById(R.id.image_chat_toolbar);
        q.a(hostActivity, R.color.white, toolbarView.getNavigationIcon());
        toolbarView.setNavigationOnClickListener(view1 -> hostActivity.onBackPressed());

        // Image transition setup
        String transitionName = getArguments() != null ? getArguments().getString("EXTRA_TRANSITION_NAME") : null;
        imageView = view.findViewById(R.id.image_chat_scale_image_view);
        imageView.setTransitionName(transitionName);

        // Image setup: the image is loaded into this fragment as the target
        String imageUrl = getArguments() != null ? getArguments().getString("EXTRA_IMAGE_URL") : null;
        y request = u.a().a(imageUrl);
        request.c_4 = true;
        long started = System.nanoTime();
        g0.a();
        if (request.d) {
            throw new IllegalStateException("Fit cannot be used with a Target.");
        }
        x.b_2 data = request.b;
        // With neither data.a nor a nonzero data.b there is nothing to fetch, but a(null) still
        // runs so the postponed transition starts.
        if (data.a == null && data.b == 0) {
            request.a.a(this);
            a(null);
        } else {
            x imageRequest = request.a(started);
            String requestKey = g0.a(imageRequest);
            // On a hit under requestKey the bitmap goes straight to the bitmap callback and the
            // method returns before any action is queued.
            if (c.h.a.q.shouldReadFromMemoryCache(0)) {
                Bitmap bitmap = request.a.b(requestKey);
                if (bitmap != null) {
                    request.a.a(this);
                    a(bitmap, u.d_2.MEMORY);
                    return;
                }
            }
            // Runs before the action is queued, so the pre-draw wait is armed even if the bitmap
            // never arrives.
            a(null);
            c.h.a.e0 action = new c.h.a.e0(request.a, this, imageRequest, 0, 0, null, requestKey, request.f, 0);
            request.a.a(action);
        }
    }

    @Override
    public void a(Bitmap bitmap, u.d_2 from) {
        // Sets the loaded bitmap on the zoomable view, then waits for its next draw to start the
        // transition.
        imageView.setImage(ImageSource.bitmap(bitmap));
        awaitPreDraw(imageView);
    }

    @Override
    public void a(Drawable errorDrawable) {
        awaitPreDraw(imageView);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        awaitPreDraw(imageView);
    }

    /**
     * Adds a one-shot listener that removes itself on its first call and returns true so that
     * frame still draws. Each call adds its own listener; when both a(null) and the bitmap
     * callback run, the postponed transition is started twice.
     */
    public final void awaitPreDraw(View listView) {
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                listView.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
    }
}
