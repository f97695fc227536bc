/*
 * Shows one row per remote media stream in dataList. Each bind asks the player of the live room,
 * reached through routerListener, to play that stream's user video into the row's renderer
 * surface. The close icon switches a row between that surface and the user's avatar image. When
 * showOwnCamera is on, the local camera view glCamera is added to rows and shown in the first
 * bound row. setDataList, setRouterListener and, for the camera, setGlCamera and setZiDingYi must
 * all be called before the adapter is attached, because row creation, binding and item counting
 * read them with no null checks.
 */
package taldevex.taldevex.BaiJiaYun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijia.baijiashilian.liveplayer.CameraGLSurfaceView;
import com.baijia.baijiashilian.liveplayer.ViESurfaceViewRenderer;
import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.ppt.LPPPTFragment;
import com.bumptech.glide.Glide;

import java.util.List;

import taldevex.taldevex.BaiJiaYun.BaiJiaYunLiveActivity;
import taldevex.taldevex.BaiJiaYun.multi.MultiVideoRouterListener;
import taldevex.taldevex.R;

/**
 * Row adapter for remote media streams. Each holder creates one renderer surface, which play
 * renders into, and keeps it at child index 0 of ll_remote_play, the slot that close swaps.
 */
public class RemoteVideoAdapter extends RecyclerView.Adapter<RemoteVideoAdapter.RemoteViewHolder> {
    private Context context;
    /**
     * Flipped by the close handler of any row: false after a row shows its avatar, true after it
     * shows video again. It is one flag for the whole adapter, not one per row.
     */
    private boolean videoShown = true;
    /**
     * Set through setZiDingYi and cleared by the first bind at position 0. The holder constructor
     * and onBindViewHolder both read it, so rows created after it is cleared get no camera view.
     */
    private boolean showOwnCamera;
    private boolean isBBBoolean = false;

    /**
     * Held by reference and never null-checked; getItemCount and every bind read it directly.
     */
    private List<IMediaModel> dataList;
    /**
     * The local camera view that holders add into ll_oneself while showOwnCamera is true.
     */
    private CameraGLSurfaceView glCamera;
    private LPPPTFragment lppptFragment;

    /**
     * Supplies the LiveRoom whose player renders each row's stream; it must be set before the
     * first bind.
     */
    private MultiVideoRouterListener routerListener;
    private BaiJiaYunLiveActivity baiJiaYunLiveActivity;

    /**
     * Keeps the context for inflating rows, creating renderers and loading avatars; the data list
     * and router listener are supplied later through their setters.
     */
    public RemoteVideoAdapter(Context context, BaiJiaYunLiveActivity baiJiaYunLiveActivity) {
        Log.e("TAG", "这里走没有");
        this.context = context;
        this.baiJiaYunLiveActivity = baiJiaYunLiveActivity;

    }

    @Override
    public RemoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself. The cast requires
        // the root of item_remote_video to be a LinearLayout.
        LinearLayout ly = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_remote_video, parent, false);
        Log.e("TAG", "onCreateViewHolder++++onCreateViewHolder");
        return new RemoteViewHolder(ly);
    }

    @Override
    public void onBindViewHolder(final RemoteViewHolder holder, final int position) {
        Log.e("TAG", "这个是viewHolder的==" + dataList.size());
        // The model's user id picks the remote stream. playVideo runs on every bind, so a recycled
        // holder's surface is pointed at the new row's user.
        IMediaModel mediaModel = dataList.get(position);
        //创建并显示视频数据
        getRouterListener().getLiveRoom().getPlayer().playVideo(mediaModel.getUser().getUserId(), holder.videoView);
        Log.e("TAG", "isboolean==" + showOwnCamera + "=isOwnBoolean=" + videoShown);
        // showOwnCamera is consumed once: the first bind at position 0 shows ll_oneself and clears
        // the flag, so every later bind hides it, position 0 included.
        if (showOwnCamera) {
            if (position == 0) {
                holder.ll_oneself.setVisibility(View.VISIBLE);
                View view = holder.ll_oneself.getChildAt(1);
                showOwnCamera = false;
            } else {
                holder.ll_oneself.setVisibility(View.GONE);
            }
        } else {
            holder.ll_oneself.setVisibility(View.GONE);
        }
        holder.ll_remote_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.ll_framelyaout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "李明这个是要把ppt转换成视频内容");
            }
        });
        //控制视频画面的开关
        holder.iv_remote_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "你要关闭视频=" + position + "==" + dataList.get(position).getUser().getAvatar());
                // The row's own state: its video shows while its renderer is child 0.
                if (holder.ll_remote_play.getChildAt(0) == holder.videoView) {
                    if (position == 0) {
                        // Glide loads the avatar URL asynchronously, so the new ImageView can stay
                        // empty until the image arrives.
                        ImageView imageView = new ImageView(context);
                        Glide.with(context).load(dataList.get(position).getUser().getAvatar()).into(imageView);
                        // Removing before adding keeps the row at a single child in slot 0, the
                        // slot that the check above reads on the next click.
                        holder.ll_remote_play.removeViewAt(0);
                        holder.ll_remote_play.addView(imageView, 0);
                    } else {
                        ImageView imageView = new ImageView(context);
                        Glide.with(context).load(dataList.get(position).getUser().getAvatar()).into(imageView);
                        holder.ll_remote_play.removeViewAt(0);
                        holder.ll_remote_play.addView(imageView, 0);
                    }
                    videoShown = false;
                } else {
                    videoShown = true;
                    // The holder's own renderer goes back into slot 0, so the next click takes the
                    // avatar branch again.
                    holder.ll_remote_play.removeViewAt(0);
                    holder.ll_remote_play.addView(holder.videoView, 0);
                }
                notifyItemChanged(dataList.size());
            }
        });
    }

    public void setDataListBoolean(boolean bb) {
        isBBBoolean = bb;
    }


    @Override
    public int getItemCount() {
        // RecyclerView calls this as soon as the adapter is attached, so dataList must already be
        // set by then.
        return getDataList().size();
    }

    public List<IMediaModel> getDataList() {
        return dataList;
    }

    /**
     * Logging size() makes a null list throw here. The list is stored without a notify call, so
     * the caller must notify the adapter of the change.
     */
    public void setDataList(List<IMediaModel> dataList) {
        Log.e("TAG", "这个是dataList=" + dataList.size());
        this.dataList = dataList;
    }


    public MultiVideoRouterListener getRouterListener() {
        return routerListener;
    }

    /**
     * Must be called before the first bind, since onBindViewHolder reaches the live room's player
     * through this listener.
     */
    public void setRouterListener(MultiVideoRouterListener routerListener) {
        Log.e("TAG", "setRouterListener=" + routerListener);
        this.routerListener = routerListener;
    }

    /**
     * Caches the row's views and creates the row's renderer once, so the same surface is reused
     * every time the holder is rebound.
     */
    class RemoteViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_remote_play;
        LinearLayout ll_oneself;
        LinearLayout layout_frament;
        ImageView iv_remote_close;
        FrameLayout ll_framelyaout;
        /**
         * The surface that the player draws the bound user's stream into; it is created once per
         * holder.
         */
        private View videoView;

        public RemoteViewHolder(View itemView) {
            super(itemView);

            ll_remote_play = (RelativeLayout) itemView.findViewById(R.id.ll_remote_play);
            ll_oneself = (LinearLayout) itemView.findViewById(R.id.ll_oneself);
            layout_frament = (LinearLayout) itemView.findViewById(R.id.layout_frament);
            iv_remote_close = (ImageView) itemView.findViewById(R.id.iv_remote_close);
            ll_framelyaout = (FrameLayout) itemView.findViewById(R.id.ll_framelyaout);

            // Only holders created while showOwnCamera is true receive glCamera, and glCamera must
            // be non-null then, because ViewGroup.addView rejects null.
            if (showOwnCamera) {
                ll_oneself.addView(glCamera);
            }
            // MATCH_PARENT on both sides makes the renderer fill ll_remote_play.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            videoView = ViESurfaceViewRenderer.CreateRenderer(context, true);
            ((SurfaceView) videoView).setZOrderMediaOverlay(false);
            videoView.setLayoutParams(params);
            // Index 0 places the renderer under the row's other children, in the slot that the
            // close handler swaps.
            ll_remote_play.addView(videoView, 0);

        }

    }

    /**
     * Must be called before rows are created, because showOwnCamera is read both in the holder
     * constructor and in the first bind.
     */
    public void setZiDingYi(boolean showOwnCamera) {
        Log.e("TAG", "这个自定义的走没有" + showOwnCamera);
        this.showOwnCamera = showOwnCamera;
        this.isBBBoolean = true;
    }

    /**
     * Needed before any holder is created while showOwnCamera is true, because the holder
     * constructor adds this view.
     */
    public void setGlCamera(CameraGLSurfaceView glCamera) {
        Log.e("TAG", "=glCamera=" + glCamera);
        this.glCamera = glCamera;
    }

    VideoFullScreenListener videoFullScreenListener;

    public void setVideoFullScreen(VideoFullScreenListener videoFullScreenListener) {
        this.videoFullScreenListener = videoFullScreenListener;

    }

    /**
     * A callback shape that takes a media id and a row index; listeners are stored through
     * setVideoFullScreen.
     */
    public interface VideoFullScreenListener {
        void VideoFullScreenL(String mediaId, int index);
    }
}
