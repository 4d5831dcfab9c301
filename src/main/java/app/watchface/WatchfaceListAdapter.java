/*
 * Feeds a RecyclerView of watchface entries held in one list of Timestamped objects, turning
 * adapter positions into entries and choosing a holder layout from the mode field, the loaded flag
 * and the entry's class. In modes other than 11 and 12, position 0 is a header and entries follow
 * shifted by one, with a loading row after them when hasMore is set; an empty list shows the
 * header plus one row, which is the empty-state view once loaded is true and a loading row before
 * that. Tapping a Watchface row opens WatchfaceUploadActivity at once, while a WatchfaceItem row
 * first runs a background thread that downloads images and a bin file. Long clicks open an action
 * menu that changes UserPreferences or the string set that addRalrenia filters against. The
 * context is held weakly, and the click handlers that need it read it again at click time.
 */
package app.watchface;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.helper.ralrenia.WatchfaceRepository;
import com.mc.xiaomi1.helper.ralrenia.WatchfaceSpec;
import com.mc.xiaomi1.model.Timestamped;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Watchface;
import com.mc.xiaomi1.ui.helper.CircleView;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.ModelCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.TextItem;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.ralrenia.WatchfaceUploadActivity;


import cz.msebera.android.httpclient.Header;

import app.settings2.NavImageRenderer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONObject;

import app.analytics.SharedPrefs;

import app.config2.AppConfig;

import app.plugin.AppUtils;
import app.lookup8.BitmapUtils;

import watchface.WatchfaceItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder tells holders apart with instanceof
 * checks rather than generics.
 */
public class WatchfaceListAdapter extends RecyclerView.Adapter {
    /**
     * Receives the header, empty-state and load-more taps. Only the load-more path checks it for
     * null, so the header and build buttons need a non-null callback.
     */
    public final WatchFaceCallbacks listener;
    /**
     * The only store of entries. getItems and getItemList return this same list object, so any
     * outside change alters the rows directly and needs a notify call to show.
     */
    public final List items;
    /**
     * Holding the context weakly means the adapter does not keep it alive; binding and most click
     * handlers stop early once it has been cleared.
     */
    public final WeakReference contextRef;
    public final LayoutInflater inflater;
    /**
     * Computed once in the constructor; every item holder sizes its device frame and preview from
     * this spec.
     */
    public final WatchfaceSpec previewSpec;
    /**
     * When true, rows of both type 0 and type 4 inflate the maskable item layout instead of the
     * plain one.
     */
    public final boolean maskable;

    /**
     * Modes 11 and 12 drop the header and trailing rows; mode 3 enables the caller-name label, and
     * mode 12 also switches the preview layout. Holders receive the mode when they are created, so
     * it should be set before the first rows are built.
     */
    public int mode;
    /**
     * In header modes, adds one loading row after the entries; addRalrenia clears it when a batch
     * adds nothing new.
     */
    public boolean hasMore;
    /**
     * Set only by addRalrenia; while false, an empty list shows a loading row instead of the
     * empty-state view.
     */
    public boolean loaded;

    @Override
    public int getItemCount() {
        // Modes 11 and 12 have no header or trailing rows, so the count is exactly the entry
        // count.
        if (mode == 11 || mode == 12) {
            return items.size();
        }
        // Example: five entries with hasMore set give 5 + 1 + 1 = 7 rows (header, five entries,
        // loading row); with no entries the count is always 2, the header and one status row.
        return items.size() == 0 ? 2 : items.size() + (this.hasMore ? 1 : 0) + 1;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map one to one onto the list here; a WatchfaceItem gets type 4 (maskable
        // holder) and any other entry type 0.
        if (mode == 11 || mode == 12) {
            if (position < items.size()) {
                return getEntryAt(position) instanceof WatchfaceItem ? 4 : 0;
            } else {
                return 12;
            }
        }

        // Type 1 is the header row, which every mode except 11 and 12 places first.
        if (position == 0) {
            return 1;
        }

        // With an empty list the only other position is 1, which becomes the empty-state row (type
        // 3) once loading has finished.
        if (items.isEmpty() && loaded)
            return 3;

        // Type 2 is the loading row. Example: five entries, position 6 gives 6 - 1 = 5, which is
        // not below the size, so the row is type 2. A null entry also falls back to this type.
        if ((position - 1) >= items.size() || getEntryAt(position) == null)
            return 2;

        // WatchfaceItem entries get the maskable holder (type 4); all other entries use the plain
        // WatchfaceHolder (type 0).
        return getEntryAt(position) instanceof WatchfaceItem ? 4 : 0;
    }

    public WatchfaceListAdapter(Context context, WatchFaceCallbacks callback) {
        // Delegates with maskable set to false, so item rows use the plain item layout.
        this(context, false, callback);
    }

    public WatchfaceListAdapter(Context context, boolean maskable, WatchFaceCallbacks callback) {
        this.contextRef = new WeakReference(context);
        this.listener = callback;
        // The inflater and preview spec are taken from the constructor's context, while the
        // context itself is only stored weakly.
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
        this.previewSpec = WatchfaceSpec.forDevice(context, true);
        this.maskable = maskable;
    }

    /**
     * These static accessors let the anonymous and nested listener classes below reach adapter
     * state through the adapter reference they hold.
     */
    public static WatchFaceCallbacks getListener(WatchfaceListAdapter adapter) {
        return adapter.listener;
    }

    public static WeakReference getContextRef(WatchfaceListAdapter adapter) {
        return adapter.contextRef;
    }

    public static List getItemList(WatchfaceListAdapter adapter) {
        return adapter.items;
    }

    /**
     * Applies the same header offset as getEntryAt, so a position of -1 from an unbound holder
     * throws instead of returning null.
     */
    public static Timestamped getWatchfaceAt(WatchfaceListAdapter adapter, int position) {
        return adapter.getEntryAt(position);
    }

    public void addRalrenia(Context context, List newItems) {
        // ids of ralrenia the user chose to hide
        ArrayList omits = SharedPrefs.getInstance().getStringSet2(context, "5d868b96-d61f-4f1e-93ab-73c0c34654f6");
        int n = 0;
        for (Object item : newItems) {
            // contains relies on the entries' equals, so an entry already shown is skipped and is
            // not counted towards n.
            if (items.contains(item)) {
                continue;
            }
            // Ralrenia the user hid never reach the list. Each entry is cast to Timestamped
            // here, so any other type fails with a ClassCastException.
            if (omits.contains(((Timestamped) item).getId())) {
                continue;
            }
            items.add((Timestamped) item);
            ++n;
        }
        // A batch that adds no new entries (all duplicates, all hidden or empty) ends paging,
        // which removes the trailing loading row.
        if (n == 0) {
            hasMore = false;
        }

        // Set even when nothing was added, so an empty first result switches the status row from
        // loading to the empty-state view. This method does not notify the RecyclerView; the
        // caller has to do that.
        loaded = true;
    }

    /**
     * Sets the width of the row's R.id.view child: WRAP_CONTENT in modes 11 and 12 so the row
     * sizes to its content, MATCH_PARENT otherwise. It does nothing if the view is missing.
     */
    public final void applyItemWidth(View root) {
        if (root == null) return;
        View view = root.findViewById(R.id.view);
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (mode == 11 || mode == 12) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(params);
    }

    public List getItems() {
        return items;
    }

    /**
     * Maps an adapter position to a list index. Example: in a header mode position 3 reads
     * items[2]; position 0 would read index -1 and throw, so callers only pass entry rows.
     */
    public final Timestamped getEntryAt(int index) {
        if (mode == 11 || mode == 12) {
            return (Timestamped) items.get(index);
        }
        // position 0 holds the header
        return (Timestamped) items.get(index - 1);
    }

    public boolean isEmpty() {
        // The items field is assigned once in the constructor, so in practice only the size check
        // decides the result.
        return (items == null || items.size() == 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Context context = (Context) contextRef.get();
        // Once the context has been cleared, rows are left unbound rather than bound against a
        // missing context.
        if (context == null) return;

        // MaskableWatchfaceHolder extends WatchfaceHolder, so it must be tested first or maskable
        // rows would fall into the plain branch.
        if (viewHolder instanceof MaskableWatchfaceHolder) {
            MaskableWatchfaceHolder holder = (MaskableWatchfaceHolder) viewHolder;
            // The cast holds because getItemViewType returns type 4, the type that creates this
            // holder, only for WatchfaceItem entries.
            WatchfaceItem item = (WatchfaceItem) getEntryAt(position);
            Glide.with(context).load(item.getName()).into(holder.previewImage);
            Glide.with(context).load(item.getMaskPath()).into(holder.maskImage);
            // The language label is always hidden on maskable rows, so a recycled holder never
            // keeps a label from an earlier row.
            holder.languageText.setVisibility(View.GONE);
            // The listener keeps the item bound now but also reads the entry again from the
            // holder's position when tapped.
            holder.root.setOnClickListener(new PreviewUploadClickListener(this, viewHolder, holder, item));
            return;
        } else if (viewHolder instanceof WatchfaceHolder) {
            UserPreferences prefs = UserPreferences.getInstance(context);
            WatchfaceHolder holder = (WatchfaceHolder) viewHolder;

            Timestamped watchface = getEntryAt(position);
            // Only Watchface entries get a preview and listeners in this branch.
            if (watchface instanceof Watchface) {
                Watchface face = (Watchface) watchface;
                // Type 3 faces load their picture from a local file through Glide; all other types
                // go through the repository's preview loader.
                if (face.getType() == 3) {
                    Glide.with(context).load(face.getPictureFile(context)).into(holder.previewImage);
                } else {
                    WatchfaceRepository.getInstance().loadPreview(context, face, holder.previewImage);
                }


                // The caller-name label wins only in mode 3, then the face's language; otherwise
                // the label is hidden so a recycled holder does not keep an old label.
                if (mode == 3 && prefs.isCallerNameWatchface(face)) {
                    holder.languageText.setText(context.getString(R.string.caller_name_field_default));
                    holder.languageText.setVisibility(View.VISIBLE);

                } else if (face.hasLanguage()) {
                    holder.languageText.setText(face.getLanguage());
                    holder.languageText.setVisibility(View.VISIBLE);
                } else {
                    holder.languageText.setVisibility(View.GONE);
                }

                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Watchface face;
                            // The entry is read again by the holder's current position because the
                            // list may have changed since binding. A position of -1 or an entry
                            // that is not a Watchface throws here and the tap is ignored.
                            try {
                                face = (Watchface) getWatchfaceAt(WatchfaceListAdapter.this, holder.getBindingAdapterPosition());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }

                            // Any failure while starting the activity, including a cleared
                            // context, ends in the empty catch below with no message to the user.
                            Intent intent = new Intent((Context) getContextRef(WatchfaceListAdapter.this).get(), WatchfaceUploadActivity.class);
                            intent.putExtra("watchface", (Parcelable) face);
                            ((Context) getContextRef(WatchfaceListAdapter.this).get()).startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                });


                // Long clicks open the action menu for this row, built by
                // WatchfaceLongClickListener.
                holder.root.setOnLongClickListener(new WatchfaceLongClickListener(this, viewHolder, holder));
            }
        } else if (viewHolder instanceof HeaderHolder) {
            UserPreferences prefs = UserPreferences.getInstance(context);
            HeaderHolder holder = (HeaderHolder) viewHolder;
            // Each of the four header hints forwards to its own callback: build to onSelect,
            // latest to onDismiss, top-week to onCancel and the remaining hint to onConfirm.
            holder.buildHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getListener(WatchfaceListAdapter.this).onSelect();
                }
            });

            holder.latestHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getListener(WatchfaceListAdapter.this).onDismiss();
                }

            });

            holder.topWeekHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getListener(WatchfaceListAdapter.this).onCancel();
                }
            });

            holder.amazfitHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getListener(WatchfaceListAdapter.this).onConfirm();
                }


            });

            // The build hint appears only when WatchfaceItem.isSupportedStyle accepts the current
            // preferences; it is reset on every bind because header holders can be recycled.
            if (WatchfaceItem.isSupportedStyle(prefs)) {
                holder.buildHint.setVisibility(View.VISIBLE);

            } else {
                holder.buildHint.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof LabelHolder) {
            LabelHolder holder = (LabelHolder) viewHolder;
            // A label row shows the load-more text, and tapping its divider view calls onRemove,
            // the only callback here that checks for a null listener first.
            holder.labelView.setText(context.getString(R.string.load_more));
            holder.divider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getListener(WatchfaceListAdapter.this) != null) {
                        getListener(WatchfaceListAdapter.this).onRemove();
                    }
                }
            });
        } else if (viewHolder instanceof LoadingHolder) {
            bindLoadingHolder((LoadingHolder) viewHolder, position);
        } else if (viewHolder instanceof EmptyHolder) {
            UserPreferences prefs = UserPreferences.getInstance(context);
            EmptyHolder holder = (EmptyHolder) viewHolder;

            // The build button reads the context again at click time and does nothing if it has
            // been cleared; otherwise it calls onSelect, the same callback as the header's build
            // hint.
            holder.buildButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Context context = (Context) getContextRef(WatchfaceListAdapter.this).get();
                    if (context == null) {
                        return;
                    }

                    UserPreferences prefs = UserPreferences.getInstance(context);
                    getListener(WatchfaceListAdapter.this).onSelect();


                }
            });
            holder.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = (Context) getContextRef(WatchfaceListAdapter.this).get();
                    if (context == null) {
                        return;
                    }

                    UserPreferences prefs = UserPreferences.getInstance(context);
                    // Builds an email chooser addressed to the configured support address. The
                    // subject joins the short app name, preference text, the device code and 1 or
                    // 0 for whether the watch is connected.
                    Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    email.setType("message/rfc822");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.getSupportEmail()});
                    email.putExtra(Intent.EXTRA_SUBJECT, new StringBuilder(context.getString(R.string.app_name_short)).append(" (").append("g").append("): ").append("my ").append(prefs.getNameText()).append(" is ").append(prefs.getUpperName()).append("(").append(prefs.getDeviceCode()).append("-").append(BackupManager.isWatchConnected(context) ? 1 : 0).append(") - Submit a watchface").toString());
                    Intent chooser = Intent.createChooser(email, context.getString(R.string.support_write_email));
                    // FLAG_ACTIVITY_NEW_TASK is set because the stored context need not be an
                    // Activity, and starting an activity from any other context requires a new
                    // task.
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooser);
                }
            });

            // The build and submit buttons are exclusive: a supported style shows build, any other
            // shows submit.
            if (WatchfaceItem.isSupportedStyle(prefs)) {
                holder.buildButton.setVisibility(View.VISIBLE);
                holder.submitButton.setVisibility(View.GONE);
            } else {
                holder.buildButton.setVisibility(View.GONE);
                holder.submitButton.setVisibility(View.VISIBLE);
            }
        }
    }


    public final void bindLoadingHolder(LoadingHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layout;
        if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.watchfacelist_header, viewGroup, false);
            return new HeaderHolder(itemView);
        } else if (viewType == 3) {
            View itemView = inflater.inflate(R.layout.watchfacelist_empty, viewGroup, false);
            return new EmptyHolder(itemView);
        } else {
            layout = R.layout.watchfacelist_item;
            if (viewType == 0) {
                Context context = (Context) contextRef.get();
                View root = inflater.inflate(maskable ? R.layout.watchfacelist_item_maskable : layout, viewGroup, false);
                // The row width is set before the holder constructor runs its own layout pass on
                // the inflated views.
                applyItemWidth(root);
                return new WatchfaceHolder(root, context, previewSpec, mode);
            } else if (viewType == 4) {
                Context context = (Context) contextRef.get();
                View root = inflater.inflate(maskable ? R.layout.watchfacelist_item_maskable : layout, viewGroup, false);
                applyItemWidth(root);
                return new MaskableWatchfaceHolder(root, context, previewSpec, mode);
            } else {
                // The loading row is inflated with the parent's context rather than the adapter's
                // stored inflater.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.watchfacelist_loading_more, viewGroup, false);
                return new LoadingHolder(view);
            }
        }
    }


    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Copies the given entries into the adapter's own list and treats null as empty. It leaves
     * hasMore and loaded alone and does not notify the RecyclerView.
     */
    public void replaceItems(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }


    /**
     * Changes only later behaviour: holders that already exist keep the mode they were built with
     * until they are created again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Holds the header's four hint views, looked up once when the header is inflated.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public View buildHint;
        public View amazfitHint;
        public View latestHint;
        public View topWeekHint;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.buildHint = itemView.findViewById(R.id.relativeHintBuild);
            this.latestHint = itemView.findViewById(R.id.relativeHintLatest);
            this.topWeekHint = itemView.findViewById(R.id.relativeHintTopWeek);
            this.amazfitHint = itemView.findViewById(R.id.relativeHintAmazfitwatchfacescom);
        }
    }

    /**
     * Looks up every preview view once and sizes them in the constructor, so all holders of one
     * adapter share the spec and mode given at creation.
     */
    public static class WatchfaceHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView previewImage;
        public final ImageView maskImage;
        public final ImageView deviceImage;
        public final View backgroundView;
        public final CircleView backgroundCircle;
        public final TextView languageText;
        public final CardView previewContainer;

        public WatchfaceHolder(View itemView, Context context, WatchfaceSpec spec, int mode) {
            super(itemView);
            this.root = itemView.findViewById(R.id.view);
            this.previewImage = (ImageView) itemView.findViewById(R.id.imageViewPreview);
            this.maskImage = (ImageView) itemView.findViewById(R.id.imageViewMask);
            this.deviceImage = (ImageView) itemView.findViewById(R.id.imageViewDevice);
            this.backgroundView = itemView.findViewById(R.id.viewBackground);
            this.backgroundCircle = (CircleView) itemView.findViewById(R.id.viewBackgroundCircle);
            this.languageText = (TextView) itemView.findViewById(R.id.textViewLanguage);
            this.previewContainer = (CardView) itemView.findViewById(R.id.imageViewPreviewContainer);
            // The mask is hidden by default; MaskableWatchfaceHolder shows it again after this
            // constructor returns.
            maskImage.setVisibility(View.GONE);
            layoutPreview(context, spec, mode);
        }

        /**
         * Chooses the round or square background from spec.round, then either fits the preview to
         * the stored screen profile (mode 12) or derives every size from half the screen width and
         * the spec's proportions.
         */
        public final void layoutPreview(Context context, WatchfaceSpec spec, int i) {
            View targetView;
            // Round specs show the circle background and give the preview card a 160dp corner
            // radius; square specs use the plain background and square corners.
            if (spec.round) {
                this.backgroundView.setVisibility(View.GONE);
                this.backgroundCircle.setVisibility(View.VISIBLE);
                this.previewContainer.setRadius((float) AppUtils.dpToPx(context, 160.0f));
                targetView = this.backgroundCircle;
            } else {
                this.backgroundView.setVisibility(View.VISIBLE);
                this.backgroundCircle.setVisibility(View.GONE);
                this.previewContainer.setRadius(0);
                targetView = this.backgroundView;
            }

            // Mode 12 adds 12dp margins left and right. If no screen profile is stored it returns
            // at once, leaving the remaining sizes as inflated and the device image and
            // backgrounds as set above.
            if (i == 12) {
                AppUtils.setMargins(this.previewContainer, AppUtils.dpToPx(context, 12.0f), 0, AppUtils.dpToPx(context, 12.0f), 0);
                NavImageRenderer.ScreenProfile screenProfile = NavImageRenderer.ScreenProfile.fromPreferences(UserPreferences.getInstance(context));
                if (screenProfile == null) {
                    return;
                }

                // The preview, the mask and their card all take the profile's exact pixel size,
                // and the device frame and both backgrounds are hidden so only the screen image
                // remains.
                this.previewImage.getLayoutParams().width = screenProfile.width;
                this.previewImage.getLayoutParams().height = screenProfile.height;
                this.previewImage.setAdjustViewBounds(true);
                this.maskImage.getLayoutParams().width = screenProfile.width;
                this.maskImage.getLayoutParams().height = screenProfile.height;
                this.maskImage.setAdjustViewBounds(true);
                this.previewContainer.getLayoutParams().width = screenProfile.width;
                this.previewContainer.getLayoutParams().height = screenProfile.height;

                AppUtils.clearCenterRules(this.previewContainer);

                this.deviceImage.setVisibility(View.GONE);
                this.backgroundView.setVisibility(View.GONE);
                this.backgroundCircle.setVisibility(View.GONE);
                return;
            }

            // Example: a 1080px wide screen gives cardWidth 540; 0.9 × 540 = 486, below a 300dp
            // cap of 900px at density 3, so deviceWidth is 486. An aspect ratio of 1.5 gives
            // height 729, under maxHeight 540 × 1.4 = 756.
            float cardWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
            int deviceWidth = Math.min((int) (0.9f * cardWidth), AppUtils.dpToPx(context, 300.0f));
            float deviceWidthF = deviceWidth;
            int deviceHeight = (int) (spec.getAspectRatio() * deviceWidthF);
            int maxHeight = (int) (cardWidth * 1.4f);

            // keep the aspect ratio when the device image would be too tall
            if (deviceHeight > maxHeight) {
                // Example: an aspect ratio of 2.0 gives height 972, above 756, so the width
                // becomes 756 × (486 / 972) = 378 and the height 756, keeping the 2:1 shape.
                deviceWidth = (int) (maxHeight * (deviceWidthF * 1.0f / deviceHeight));
                deviceHeight = maxHeight;
            }

            ViewGroup.LayoutParams deviceParams = deviceImage.getLayoutParams();
            deviceParams.width = deviceWidth;
            deviceParams.height = deviceHeight;
            deviceImage.setLayoutParams(deviceParams);

            // The preview's width factor is spec.innerHeight / spec.width and its height factor is
            // spec.innerWidth / spec.height, applied to the device frame's final size.
            float previewScaleW = 1.0f * spec.innerHeight;
            float previewScaleH = 1.0f * spec.width;
            float scaleX = previewScaleW / previewScaleH;

            float previewScaleW2 = 1.0f * spec.innerWidth;
            float previewScaleH2 = 1.0f * spec.height;
            float scaleY = previewScaleW2 / previewScaleH2;

            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            // The background is 1.2 times the preview size, and its height is also multiplied by
            // spec.getScale().
            targetParams.width = (int) (deviceParams.width * scaleX * 1.2f);
            targetParams.height = (int) (deviceParams.height * scaleY * 1.2f * spec.getScale());


            targetView.setLayoutParams(targetParams);
            ViewGroup.LayoutParams previewParams = previewImage.getLayoutParams();
            previewParams.width = (int) (deviceParams.width * scaleX);
            previewParams.height = (int) (deviceParams.height * scaleY);
            previewImage.setLayoutParams(previewParams);

            // The mask takes exactly the preview's size so the two images line up when drawn on
            // top of each other.
            maskImage.getLayoutParams().width = previewParams.width;
            maskImage.getLayoutParams().height = previewParams.height;
            maskImage.setAdjustViewBounds(true);

            ViewGroup.LayoutParams containerParams = previewContainer.getLayoutParams();
            containerParams.width = (int) (deviceParams.width * scaleX);
            containerParams.height = (int) (deviceParams.height * scaleY);

            previewContainer.setLayoutParams(containerParams);
            // The device frame image is loaded with Glide's automatic disk cache; a load error is
            // only printed, leaving the frame view empty.
            BaseRequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            try {
                Glide.with(context).load(spec.getImagePath()).apply(options).into(deviceImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Uses the same layout and sizing as WatchfaceHolder but shows the mask image, which
     * WatchfaceItem rows fill in.
     */
    public static class MaskableWatchfaceHolder extends WatchfaceHolder {
        public MaskableWatchfaceHolder(View itemView, Context context, WatchfaceSpec spec, int mode) {
            super(itemView, context, spec, mode);


            this.maskImage.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Holds the progress bar of the loading row; bindLoadingHolder leaves it untouched.
     */
    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingHolder(View itemView) {
            super(itemView);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * When prefs.hasAnyFeature() is true, the label and the divider view both get a width of half
     * their layout height, for example a height of 40px gives a width of 20px.
     */
    public static class LabelHolder extends RecyclerView.ViewHolder {
        public final int labelMode;
        public final View divider;
        public final TextView labelView;

        public LabelHolder(View itemView, Context context, int mode) {
            super(itemView);
            this.labelMode = mode;
            divider = itemView.findViewById(R.id.view);
            labelView = itemView.findViewById(R.id.textViewLabel);

            UserPreferences prefs = UserPreferences.getInstance(context);
            if (context != null && prefs != null) {
                if (prefs.hasAnyFeature()) {
                    ViewGroup.LayoutParams labelParams = this.labelView.getLayoutParams();
                    labelParams.width = (int) (labelParams.height * 0.5f);
                    this.labelView.setLayoutParams(labelParams);
                    ViewGroup.LayoutParams layoutParams = this.divider.getLayoutParams();
                    layoutParams.width = (int) (layoutParams.height * 0.5f);
                    this.divider.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Holds the two empty-state buttons, of which onBindViewHolder shows exactly one.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public View submitButton;
        public View buildButton;

        public EmptyHolder(View itemView) {
            super(itemView);
            submitButton = itemView.findViewById(R.id.buttonEmptyListSubmit);
            buildButton = itemView.findViewById(R.id.buttonBuild);
        }
    }

    /**
     * Handles taps on maskable rows: it captures the shown preview and mask bitmaps on the UI
     * thread and then hands the download and file work to a background thread.
     */
    private static class PreviewUploadClickListener implements View.OnClickListener {
        private final WatchfaceListAdapter adapter;
        private final RecyclerView.ViewHolder holder;
        private final MaskableWatchfaceHolder maskHolder;
        private final WatchfaceItem item;

        PreviewUploadClickListener(WatchfaceListAdapter adapter, RecyclerView.ViewHolder holder, MaskableWatchfaceHolder maskHolder, WatchfaceItem item) {
            this.adapter = adapter;
            this.holder = holder;
            this.maskHolder = maskHolder;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            try {
                Context context = (Context) WatchfaceListAdapter.getContextRef(this.adapter).get();
                if (context == null) {
                    return;
                }
                // A holder that is no longer bound gives -1, which makes getWatchfaceAt throw; the
                // outer catch then drops the tap without a message.
                int binding = this.holder.getBindingAdapterPosition();
                WatchfaceItem watchface = (WatchfaceItem) WatchfaceListAdapter.getWatchfaceAt(this.adapter, binding);
                Toast.makeText(context, context.getString(R.string.loading), Toast.LENGTH_SHORT).show();

                Bitmap preview;
                Bitmap mask;
                try {
                    // Both bitmaps are taken from the image views here, on the main thread,
                    // because views may only be read there and the upload thread runs later.
                    preview = AppUtils.bitmapFromImageView(maskHolder.previewImage);
                    mask = AppUtils.bitmapFromImageView(maskHolder.maskImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // A plain thread does the network and file work; its results return to the main
                // thread through Handlers on the main looper.
                new Thread(new UploadTask(PreviewUploadClickListener.this, context, watchface, preview, mask)).start();
            } catch (Exception ignored) {
            }
        }


        /**
         * Carries the captured bitmaps and the tapped item into the background thread. Outcomes
         * are posted back to the main looper as either OpenUploadRunnable or
         * ShowFailedToastRunnable.
         */
        private class UploadTask implements Runnable {
            private final PreviewUploadClickListener listener;
            private final Context context;
            private final WatchfaceItem item;
            private final Bitmap targetBitmap;
            private final Bitmap overlayBitmap;

            UploadTask(PreviewUploadClickListener listener, Context context, WatchfaceItem item, Bitmap targetBitmap, Bitmap overlayBitmap) {
                this.listener = listener;
                this.context = context;
                this.item = item;
                this.targetBitmap = targetBitmap;
                this.overlayBitmap = overlayBitmap;
            }

            @Override
            public void run() {
                // Calls uploadMask on the repository for the bound item before any download
                // starts; nothing here waits on or checks its result.
                WatchfaceRepository.getInstance().uploadMask(context, listener.item);
                Bitmap downloadedBitmap;
                Bitmap scaledBitmap;

                try {
                    // Any exception from here on, whether in a download, a save or a file write,
                    // skips the rest of the steps and posts the failure toast.
                    downloadedBitmap = BitmapUtils.downloadBitmap(listener.item.getName());
                    scaledBitmap = item.scaleBitmap(context, downloadedBitmap);
                    item.savePreview(context, downloadedBitmap);
                    item.saveResult(context, downloadedBitmap);
                    // Draws the mask on top of the captured preview at (0, 0), so the PNG written
                    // next is the combined image. A Canvas needs a mutable bitmap, and an
                    // immutable one throws into the catch.
                    Canvas canvas = new Canvas(targetBitmap);
                    canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, null);
                    OutputStream outputStream = new FileOutputStream(item.getPreviewFile(context));
                    targetBitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                    outputStream.close();
                    // A one-element array lets the response handler write a result that this
                    // method can read after the request returns.
                    boolean[] flag = new boolean[1];
                    // SyncHttpClient blocks until the response has been handled, so the flag is
                    // already final when the following lines run.
                    new SyncHttpClient().get(item.getBinPath(), new BinDownloadHandler(UploadTask.this, flag, scaledBitmap));
                    // The bitmaps are recycled only after the bin request, because the success
                    // handler passes scaledBitmap to saveWatchface.
                    overlayBitmap.recycle();
                    downloadedBitmap.recycle();
                    scaledBitmap.recycle();

                    // A failed download or a false result from saveWatchface becomes an exception
                    // so that the one catch block shows the failure toast.
                    if (!flag[0]) {
                        throw new Exception("failed get bin " + item.getBinPath());
                    }

                    // Starting the activity is posted to the main looper because this code runs on
                    // the background thread.
                    new Handler(context.getMainLooper()).post(new OpenUploadRunnable(UploadTask.this));
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(context.getMainLooper()).post(new ShowFailedToastRunnable(UploadTask.this));
                }
            }

            /**
             * Turns the bin response into the shared flag: a failure sets false, and a success
             * sets whatever saveWatchface returns after storing the bytes together with both
             * bitmaps.
             */
            private class BinDownloadHandler extends AsyncHttpResponseHandler {
                private final UploadTask uploadTask;
                private final boolean[] flag;
                private final Bitmap downloadedBitmap;

                BinDownloadHandler(UploadTask uploadTask, boolean[] flag, Bitmap downloadedBitmap) {
                    this.uploadTask = uploadTask;
                    this.flag = flag;
                    this.downloadedBitmap = downloadedBitmap;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    flag[0] = false;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    flag[0] = uploadTask.item.saveWatchface(uploadTask.context, responseBody, downloadedBitmap, uploadTask.targetBitmap);
                }
            }

            /**
             * Opens WatchfaceUploadActivity with the preview, result and bin URIs, and passes the
             * same three URIs again under exitRemove.
             */
            private class OpenUploadRunnable implements Runnable {
                private final UploadTask uploadTask;

                OpenUploadRunnable(UploadTask uploadTask) {
                    this.uploadTask = uploadTask;
                }

                @Override
                public void run() {
                    Intent intent = new Intent(uploadTask.context, WatchfaceUploadActivity.class);
                    Uri binUri = uploadTask.listener.item.getBinUri();
                    intent.putExtra("39563e2f-a578-4490-9ff1-86146ba16f40", uploadTask.listener.item.getPreviewUri());
                    intent.putExtra("30403543-3671-4444-953c-11d282193b4d", uploadTask.listener.item.getResultUri());
                    intent.putExtra("installFromURI", binUri);
                    intent.putExtra("privateMode", 10037);
                    intent.putExtra("exitRemove", new Parcelable[]{uploadTask.listener.item.getPreviewUri(), uploadTask.listener.item.getResultUri(), binUri});
                    uploadTask.context.startActivity(intent);
                }
            }

            /**
             * Shown on the main looper after any failure in UploadTask.run.
             */
            private class ShowFailedToastRunnable implements Runnable {
                private final UploadTask uploadTask;

                ShowFailedToastRunnable(UploadTask uploadTask) {
                    this.uploadTask = uploadTask;
                }

                @Override
                public void run() {
                    Toast.makeText(uploadTask.context, uploadTask.context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

    /**
     * Builds and handles the long-press menu for plain Watchface rows, reading the entry again
     * from the holder's current position.
     */
    private static class WatchfaceLongClickListener implements View.OnLongClickListener {
        private final WatchfaceListAdapter adapter;
        private final RecyclerView.ViewHolder holder;
        private final WatchfaceHolder watchfaceHolder;

        WatchfaceLongClickListener(WatchfaceListAdapter adapter, RecyclerView.ViewHolder holder, WatchfaceHolder watchfaceHolder) {
            this.adapter = adapter;
            this.holder = holder;
            this.watchfaceHolder = watchfaceHolder;
        }

        @Override
        public boolean onLongClick(View view) {
            // An unbound holder gives -1, which makes getWatchfaceAt throw; that, or an entry that
            // is not a Watchface, returns false so the long press is not consumed.
            int binding = this.holder.getBindingAdapterPosition();
            Watchface watchface;
            try {
                watchface = (Watchface) WatchfaceListAdapter.getWatchfaceAt(this.adapter, binding);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            Context context = (Context) WatchfaceListAdapter.getContextRef(this.adapter).get();
            if (context == null) {
                return false;
            }

            UserPreferences prefs = UserPreferences.getInstance(context);
            // Menu codes: 2 removes a face already in the user's list, 3 saves one that is not yet
            // there except type 3 faces, and 4 (hide) is always offered. A type 3 face outside the
            // list gets only the hide entry.
            ArrayList items = new ArrayList();
            if (prefs.containsWatchface(watchface)) {
                items.add(new TextItem(context.getString(R.string.watchface_remove_my_list), 2));
            } else if (watchface.getType() != 3) {
                items.add(new TextItem(context.getString(R.string.watchface_save_my_list), 3));
            }

            items.add(new TextItem(context.getString(R.string.hide), 4));
            // The chosen TextItem's code reaches ActionMenuCallback.accept, which dispatches on
            // it.
            DialogViewHelper.getInstance().showObjectChoice(context, new ActionItem(this), context.getString(R.string.main_choose_action), items, new ActionMenuCallback(this, context, watchface));
            return true;
        }

        /**
         * Carries the context and the face from the long press so each menu action and its
         * confirmation dialog work on that same face.
         */
        private class ActionMenuCallback extends ModelCallback {
            private final WatchfaceLongClickListener longClickListener;
            private final Context context;
            private final Watchface watchface;

            ActionMenuCallback(WatchfaceLongClickListener longClickListener, Context context, Watchface watchface) {
                this.longClickListener = longClickListener;
                this.context = context;
                this.watchface = watchface;
            }

            @Override
            public void accept(DisplayItem item) {
                switch (item.getType()) {
                    case 2:
                        // Removal is only carried out after the user confirms, through
                        // RemoveWatchfaceListener; the negative button does nothing beyond closing
                        // the dialog.
                        new MaterialAlertDialogBuilder(this.context).setTitle(this.context.getString(R.string.confirm)).setMessage(this.context.getString(R.string.are_you_sure)).setPositiveButton(this.context.getString(android.R.string.yes), new RemoveWatchfaceListener(this)).setNegativeButton(this.context.getString(android.R.string.cancel), new CancelDialogListener(this)).show();
                        return;
                    case 3:
                        // Calls markWatchfaceUsed for the face, saves the preferences, then sends
                        // the same broadcast that removal sends and shows a done toast.
                        UserPreferences prefs = UserPreferences.getInstance(this.context);
                        prefs.markWatchfaceUsed(this.watchface);
                        prefs.save(this.context);
                        AppUtils.sendBroadcast(this.context, "af935a3c-c140-4535-a284-521dbcc7991e");
                        AppUtils.showToast(this.context, this.context.getString(R.string.done));
                        return;
                    case 4:
                        // Hiding is confirmed first; the positive button runs
                        // RemoveFromMyListListener, which records the id and removes the row.
                        new MaterialAlertDialogBuilder(this.context)
                                .setTitle(this.context.getString(R.string.confirm))
                                .setMessage(this.context.getString(R.string.are_you_sure))
                                .setPositiveButton(this.context.getString(android.R.string.yes), new RemoveFromMyListListener(this))
                                .setNegativeButton(this.context.getString(android.R.string.cancel), new DismissDialogListener(this))
                                .show();
                        return;
                    case 5:
                        // Shows a progress dialog and then runs the repository request on a new
                        // thread; the dialog is dismissed later from main-looper runnables posted
                        // by the response callbacks.
                        ProgressDialog progressDialog = new ProgressDialog(this.context);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMax(100);
                        progressDialog.setProgress(0);
                        progressDialog.setProgressStyle(1);
                        progressDialog.setTitle(this.context.getString(R.string.loading));
                        progressDialog.setMessage(this.context.getString(R.string.main_deleting_wait));
                        progressDialog.show();
                        new Thread(new DeleteWatchfaceRunnable(this, progressDialog)).start();
                        return;
                    default:
                        return;
                }
            }


            /**
             * Has an empty body: the dialog closes on its own after the button tap, and no state
             * changes.
             */
            private class CancelDialogListener implements DialogInterface.OnClickListener {
                private final ActionMenuCallback actionMenu;

                CancelDialogListener(ActionMenuCallback actionMenu) {
                    this.actionMenu = actionMenu;
                }

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }

            private class RemoveFromMyListListener implements DialogInterface.OnClickListener {
                private final ActionMenuCallback actionMenu;

                RemoveFromMyListListener(ActionMenuCallback actionMenu) {
                    this.actionMenu = actionMenu;
                }

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    SharedPrefs sharedPrefs = SharedPrefs.getInstance();
                    // Hiding records the id in the same set that addRalrenia filters on, so the
                    // face stays hidden across reloads. The face is removed from the visible list
                    // at once.
                    sharedPrefs.moveStringSetItemToEnd(this.actionMenu.context, "5d868b96-d61f-4f1e-93ab-73c0c34654f6", this.actionMenu.watchface.getId());
                    // remove relies on Watchface equals; notifyDataSetChanged redraws every row
                    // because all positions after the removed one move up by one.
                    WatchfaceListAdapter.getItemList(this.actionMenu.longClickListener.adapter).remove(this.actionMenu.watchface);
                    this.actionMenu.longClickListener.adapter.notifyDataSetChanged();
                }
            }

            /**
             * Has an empty body; the hide dialog closes without any change when it is cancelled.
             */
            private class DismissDialogListener implements DialogInterface.OnClickListener {
                private final ActionMenuCallback actionMenu;

                DismissDialogListener(ActionMenuCallback actionMenu) {
                    this.actionMenu = actionMenu;
                }

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                }
            }

            /**
             * Removes the face from the user's own list, deletes its local files in some cases,
             * saves, and broadcasts the change.
             */
            private class RemoveWatchfaceListener implements DialogInterface.OnClickListener {
                private final ActionMenuCallback actionMenu;

                RemoveWatchfaceListener(ActionMenuCallback actionMenu) {
                    this.actionMenu = actionMenu;
                }

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    UserPreferences prefs = UserPreferences.getInstance(this.actionMenu.context);
                    // indexOf relies on Watchface equals; a face not in the list leaves the list
                    // as it was.
                    int index = prefs.getMyRalrenia().indexOf(this.actionMenu.watchface);
                    if (index >= 0) {
                        prefs.getMyRalrenia().remove(index);
                    }

                    // The bin and picture files are deleted only when this face is the current
                    // watchface or is of type 3; the stored preferences are cleaned in every case.
                    if (prefs.getCurrentWatchfaceId().equals(this.actionMenu.watchface.getId()) || this.actionMenu.watchface.getType() == 3) {
                        File file = this.actionMenu.watchface.getBinFile(this.actionMenu.context);
                        if (file != null && file.exists()) {
                            file.delete();
                        }

                        file = this.actionMenu.watchface.getPictureFile(this.actionMenu.context);
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                    }

                    // Preferences are saved before the broadcast goes out. This listener does not
                    // change the adapter's own list of rows.
                    prefs.save(this.actionMenu.context);
                    Toast.makeText(this.actionMenu.context, R.string.done, Toast.LENGTH_SHORT).show();
                    AppUtils.sendBroadcast(this.actionMenu.context, "af935a3c-c140-4535-a284-521dbcc7991e");
                }
            }

            /**
             * Runs the repository request off the main thread, with DeleteResponseCallback
             * handling the JSON reply.
             */
            private class DeleteWatchfaceRunnable implements Runnable {
                private final ActionMenuCallback actionMenu;
                private final ProgressDialog progressDialog;

                DeleteWatchfaceRunnable(ActionMenuCallback actionMenu, ProgressDialog progressDialog) {
                    this.actionMenu = actionMenu;
                    this.progressDialog = progressDialog;
                }

                @Override
                public void run() {
                    WatchfaceRepository repository = WatchfaceRepository.getInstance();
                    repository.submitWatchface(this.actionMenu.context, this.actionMenu.watchface, new DeleteResponseCallback(this));

                }

                /**
                 * Handles the reply: a null reply shows a failure notice, otherwise it takes the
                 * source string from the reply and continues according to isViewPageUrl.
                 */
                private class DeleteResponseCallback extends ValueCallback {
                    private final DeleteWatchfaceRunnable deleteRunnable;

                    DeleteResponseCallback(DeleteWatchfaceRunnable deleteRunnable) {
                        this.deleteRunnable = deleteRunnable;
                    }

                    @Override
                    public void accept(Object object) {
                        JSONObject jSONObject = (JSONObject) object;
                        handleDetails(jSONObject);
                    }

                    public void handleDetails(JSONObject jSONObject) {
                        // A null reply dismisses the progress dialog and shows the failed notice,
                        // both through one runnable posted to the main looper.
                        if (jSONObject == null) {
                            AppUtils.postOnMainLooper(this.deleteRunnable.actionMenu.context, new DeleteFailedRunnable(this));
                            return;
                        }
                        try {
                            // The key is produced by AppUtils.decode. If it is missing, the error
                            // is only printed and the face keeps its earlier source URL.
                            String string = jSONObject.getString(AppUtils.decode("c291cmNl"));
                            this.deleteRunnable.actionMenu.watchface.setSourceUrl(string);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only view-page URLs continue to fetchPictureUrl; any other URL closes
                        // the progress dialog and shows the not-supported notice.
                        if (this.deleteRunnable.actionMenu.watchface.isViewPageUrl()) {
                            WatchfaceRepository.getInstance().fetchPictureUrl(this.deleteRunnable.actionMenu.watchface, new RenameResponseCallback(this));
                        } else {
                            AppUtils.postOnMainLooper(this.deleteRunnable.actionMenu.context, new NotSupportedRunnable(this));
                        }
                    }

                    /**
                     * Posted to the main looper; the isShowing check keeps it from dismissing a
                     * dialog that is already closed.
                     */
                    private class DeleteFailedRunnable implements Runnable {
                        private final DeleteResponseCallback deleteResponse;

                        DeleteFailedRunnable(DeleteResponseCallback deleteResponse) {
                            this.deleteResponse = deleteResponse;
                        }

                        @Override
                        public void run() {
                            if (this.deleteResponse.deleteRunnable.progressDialog.isShowing()) {
                                this.deleteResponse.deleteRunnable.progressDialog.dismiss();
                            }

                            DialogViewHelper.getInstance().showNoticeAlert(this.deleteResponse.deleteRunnable.actionMenu.context, this.deleteResponse.deleteRunnable.actionMenu.context.getString(R.string.failed));
                        }
                    }

                    /**
                     * Posted to the main looper when the source URL is not a view-page URL; it
                     * closes the dialog and asks the user to contact support.
                     */
                    private class NotSupportedRunnable implements Runnable {
                        private final DeleteResponseCallback deleteResponse;

                        NotSupportedRunnable(DeleteResponseCallback deleteResponse) {
                            this.deleteResponse = deleteResponse;
                        }

                        @Override
                        public void run() {
                            if (this.deleteResponse.deleteRunnable.progressDialog.isShowing()) {
                                this.deleteResponse.deleteRunnable.progressDialog.dismiss();
                            }

                            DialogViewHelper.getInstance().showNoticeAlert(this.deleteResponse.deleteRunnable.actionMenu.context, this.deleteResponse.deleteRunnable.actionMenu.context.getString(R.string.not_supported_contact_support));
                        }
                    }

                    /**
                     * Receives the picture name fetched for a view-page URL; an empty or null name
                     * counts as a failure.
                     */
                    private class RenameResponseCallback extends ValueCallback {
                        private final DeleteResponseCallback deleteResponse;

                        RenameResponseCallback(DeleteResponseCallback deleteResponse) {
                            this.deleteResponse = deleteResponse;
                        }

                        @Override
                        public void accept(Object object) {
                            String string = (String) object;
                            applyRename(string);
                        }

                        public void applyRename(String string) {
                            // The dismiss runnable is posted first, and runnables on one looper
                            // run in posting order, so the dialog always closes before the failure
                            // notice or success toast appears.
                            AppUtils.postOnMainLooper(this.deleteResponse.deleteRunnable.actionMenu.context, new DismissProgressRunnable(this));
                            if (TextUtils.isEmpty(string)) {
                                AppUtils.postOnMainLooper(this.deleteResponse.deleteRunnable.actionMenu.context, new RenameFailedRunnable(this));
                                return;
                            }

                            // The new picture name is set on the face object captured from the
                            // long press before the success runnable reloads its preview.
                            this.deleteResponse.deleteRunnable.actionMenu.watchface.setPictureName(string);
                            AppUtils.postOnMainLooper(this.deleteResponse.deleteRunnable.actionMenu.context, new RenameSuccessRunnable(this));
                            return;
                        }

                        private class DismissProgressRunnable implements Runnable {
                            private final RenameResponseCallback renameResponse;

                            DismissProgressRunnable(RenameResponseCallback renameResponse) {
                                this.renameResponse = renameResponse;
                            }

                            @Override
                            public void run() {
                                if (this.renameResponse.deleteResponse.deleteRunnable.progressDialog.isShowing()) {
                                    this.renameResponse.deleteResponse.deleteRunnable.progressDialog.dismiss();
                                }
                            }
                        }

                        /**
                         * Tells the user the request failed and to retry after a few seconds.
                         */
                        private class RenameFailedRunnable implements Runnable {
                            private final RenameResponseCallback renameResponse;

                            RenameFailedRunnable(RenameResponseCallback renameResponse) {
                                this.renameResponse = renameResponse;
                            }

                            @Override
                            public void run() {
                                DialogViewHelper.getInstance().showNoticeAlert(this.renameResponse.deleteResponse.deleteRunnable.actionMenu.context, this.renameResponse.deleteResponse.deleteRunnable.actionMenu.context.getString(R.string.failed) + "\n" + this.renameResponse.deleteResponse.deleteRunnable.actionMenu.context.getString(R.string.retry_after_few_seconds));
                            }
                        }

                        /**
                         * Shows a done toast and reloads the preview into the image view of the
                         * holder that received the long press, using the renamed face.
                         */
                        private class RenameSuccessRunnable implements Runnable {
                            private final RenameResponseCallback renameResponse;

                            RenameSuccessRunnable(RenameResponseCallback renameResponse) {
                                this.renameResponse = renameResponse;
                            }

                            @Override
                            public void run() {
                                Toast.makeText(this.renameResponse.deleteResponse.deleteRunnable.actionMenu.context, this.renameResponse.deleteResponse.deleteRunnable.actionMenu.context.getString(R.string.done), Toast.LENGTH_SHORT).show();
                                WatchfaceRepository.getInstance().loadPreview(this.renameResponse.deleteResponse.deleteRunnable.actionMenu.context, this.renameResponse.deleteResponse.deleteRunnable.actionMenu.watchface, this.renameResponse.deleteResponse.deleteRunnable.actionMenu.longClickListener.watchfaceHolder.previewImage);
                            }
                        }

                    }

                }

            }

        }

        /**
         * Passed as the first argument of showObjectChoice; its readInt returns 0 on every call.
         */
        private static class ActionItem extends SafeIntProvider {
            private final WatchfaceLongClickListener longClickListener;

            ActionItem(WatchfaceLongClickListener longClickListener) {
                this.longClickListener = longClickListener;
            }

            @Override
            public int readInt() {
                return 0;
            }
        }

    }

}
