/*
 * Builds a local IMMessage for a post. createImageElem turns the post's text, direction and file
 * paths into an MJpegImageElem, and createMessage wraps that element with the sender's id and
 * name.
 */
package cn.brirorel.sweet.util;

import android.support.annotation.NonNull;

import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.MJpegImageElem;

import java.io.File;

/**
 * Fills in {@link IMMessage}s of {@link BlogManager.PostBean}s.
 */
public final class MessageFactory {

    private MessageFactory() {
    }

    /**
     * Create a {@link IMMessage} from {@code userId}, {@code name} and
     * {@code postBean}.
     * 
     * @param postBean post data
     * @return      fully constructed message
     */
    @NonNull
    public static IMMessage createMessage(int userId, String name, BlogManager.PostBean postBean) {
        MJpegImageElem imageElem = createImageElem(postBean);

        IMMessage imMessage = new IMMessage();
        imMessage.setElem(imageElem);
        imMessage.setName(name);
        imMessage.setUserId(userId);
        return imMessage;
    }

    @NonNull
    public static MJpegImageElem createImageElem(BlogManager.PostBean postBean) {
        MJpegImageElem imageElem = new MJpegImageElem();
        imageElem.setLocal(true);
        imageElem.setContent(postBean.text);
        imageElem.setDirection(postBean.dir);
        // bigVideo, smallVideo and thumbnail are dereferenced unconditionally, so each must be
        // non-null or this throws NullPointerException.
        imageElem.setBigMJpegImage(postBean.bigVideo.getAbsolutePath());
        imageElem.setSmallMJpegImage(postBean.smallVideo.getAbsolutePath());
        imageElem.setThumbnail(postBean.thumbnail.getAbsolutePath());
        File audio = postBean.audio;
        // Audio is optional; without it neither the path nor the duration is set, and
        // audioDuration is ignored.
        if (audio != null) {
            imageElem.setAudio(audio.getAbsolutePath());
            imageElem.setDuration(postBean.audioDuration);
        }
        return imageElem;
    }
}
