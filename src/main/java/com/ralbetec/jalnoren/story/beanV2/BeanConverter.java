/*
 * Turns list, search, detail and download records into the app's AlbumInfo, AudioInfo and
 * AudioDetail models. Each album or audio converter starts from a fresh model and returns a
 * non-null result even for a null source; toAudioDetailBean is the only one that returns null.
 * Pricing runs through one mapping from a PriceItem's type and price. priceType and applyPriceType
 * give the displayed price type, while paymentType and applyPrice give payment and audition types.
 * Only paymentType turns paid types into -2 for a VIP account.
 */
package com.ralbetec.jalnoren.story.beanV2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.base.bean.PriceItem;
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.story.audio.R;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioDetail;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import navigation.AccountHelper;
import app.keys.JsonUtils;

public class BeanConverter {

    /**
     * Read from string resources when the class is first loaded, so BaseApplication's context must
     * already exist by then. audioFromBean shows this string as the sub-name of audio whose
     * content provider is 1.
     */
    private static String xmlyDataSign = BaseApplication.getContext().getString(R.string.xmly_data_sign);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");



    /**
     * Copies an album list entry into a new AlbumInfo; a null bean yields an empty AlbumInfo.
     * goType is always 1, and a null or empty album mark becomes an empty string.
     */
    public static AlbumInfo albumFromBean(AlbumListRsp.AlbumBean bean) {
        AlbumInfo info = new AlbumInfo();
        if (bean != null) {
            info.setId(bean.getId());
            info.setName(bean.getName());
            info.setSummary(bean.getSummary());
            info.setIconType(bean.getIconType());
            info.setCompleted(bean.getIsComplete() != 0);
            info.setClientTag(bean.getClientTag());
            // Writes the composed tip text back into the source bean, so this call must come
            // before getTips is read on the next line.
            setAlbumTips(bean);
            info.setTips(bean.getTips());
            info.setPlayCount(bean.getPlayTime());
            info.setUiType(bean.getUiType());
            // Both the item type and the UI type take the bean's UI type.
            info.setItemType(bean.getUiType());
            info.setImg(bean.getImg());
            info.setImg2(bean.getBgImg());
            info.setWebUrl(bean.getWebUrl());
            info.setLiked(bean.isLike());
            info.setQuality(bean.getQuality());
            info.setAlbumDes(bean.getAlbumDes());
            info.setGoType(1);
            info.setSourceID(bean.getSourceId());
            info.setContentProviders(bean.getContentProvider());
            info.setScene(bean.getScene());
            info.setAlbumMark(TextUtils.isEmpty(bean.getAlbumMark()) ? "" : bean.getAlbumMark());
            info.setShareUrl(bean.getShareUrl());
            info.setAudioCount(bean.getAudioCount());
            // Both price fields come from the bean's PriceItem; the payment type can also become
            // -2 for a VIP account.
            info.setPriceType(priceType(bean.getPriceItem()));
            info.setPaymentType(paymentType(bean.getPriceItem()));
        }
        return info;
    }


    /**
     * Builds an AlbumInfo from a search hit, which carries fewer fields than a list entry. Play
     * count is left empty, goType is 1, and the tips are composed here in the same form
     * setAlbumTips uses.
     */
    public static AlbumInfo albumFromSearchBean(SearchAlbumListRsp.SearchAlbumBean bean) {
        AlbumInfo info = new AlbumInfo();
        if (bean != null) {
            info.setId(bean.getAlbumID());
            info.setName(bean.getAlbumName());
            info.setSummary(bean.getSubTitle());
            info.setCompleted(bean.getIsComplete() != 0);
            info.setClientTag(bean.getClientTag());
            info.setPlayCount("");
            info.setImg(bean.getCoverUrl());
            info.setGoType(1);
            info.setAlbumMark(!TextUtils.isEmpty(bean.getAlbumMark()) ? bean.getAlbumMark() : "");
            info.setAudioCount(bean.getAudioCount());

            info.setTips(AudioCountFormatter.formatAudioCount(bean.getIsComplete() == 1,bean.getAudioCount(),bean.getClientTag())+" "+formatPlayCount(bean.getPlayCount())+"次播放");
            // A hit may carry a full PriceInfo or only a bare price. On the bare-price path
            // setPriceType is never called, so the PriceItem keeps whatever type it starts with.
            // For example, priceInfo {priceType 0, price 9.9} gives priceType 4 and paymentType 4,
            // or -2 for a VIP user.
            PriceItem price = new PriceItem();
            SearchAlbumListRsp.PriceInfo priceInfo = bean.getPriceInfo();
            if(priceInfo != null ) {
                    // The double price is narrowed to float for PriceItem.
                    price.setPrice((float) priceInfo.getPrice());
                    price.setPriceType(priceInfo.getPriceType());
            }
            else {
                price.setPrice((float) bean.getPrice());
            }
            info.setPriceType(priceType(price));
            info.setPaymentType(paymentType(price));
        }
        return info;
    }



    /**
     * Converts a detail record into an AudioInfo. Basic fields come straight from the record.
     * Publish time and type, payment, audition and price types, and the share URL come from a
     * second AudioInfo parsed from the record's content JSON string.
     */
    public static AudioInfo audioFromDetail(AudioDetailBean bean) {
        AudioInfo info = new AudioInfo();
        if (bean != null) {
            info = new AudioInfo();
            info.setId(bean.getAudioId());
            info.setName(bean.getAudioName());
            info.setSubName(bean.getAudioSecondName());
            // The play length arrives as a string. Integer.parseInt throws NumberFormatException
            // if it is null or not a whole number, and nothing in this method catches it.
            info.setTime(Integer.parseInt(bean.getAudioPlayLen()));
            info.setAlbumId(bean.getAudioAlbumId());
            info.setAlbumName(bean.getAudioAlbumName());
            info.setImg(bean.getAudioImage());
            info.setPlayCount(bean.getPlayCount());
            info.setCommentCount(AudioCountFormatter.formatCountText(bean.getCommentCount()));
            info.setContentProviders(bean.getContentProviders());
            info.setSourceID(bean.getSourceId());

            AudioInfo audioInfo = JsonUtils.fromJson3(bean.getAudioContentUrl(), AudioInfo.class);
            // When the content parse yields null, those six fields keep the new AudioInfo's
            // defaults.
            if (audioInfo != null) {
                info.setPublishTime(audioInfo.getPublishTime());
                info.setPublishType(audioInfo.getPublishType());
                info.setPaymentType(audioInfo.getPaymentType());
                info.setAuditionType(audioInfo.getAuditionType());
                info.setPriceType(audioInfo.getPriceType());
                info.setShareUrl(audioInfo.getShareUrl());
            }
        }
        return info;
    }

    /**
     * Rebuilds an AudioInfo for a downloaded item. It prefers the JSON snapshot stored in the
     * record's content field and falls back to the record's own columns. Any exception during
     * parsing leaves an empty AudioInfo, which the id check below then fills.
     */
    public static AudioInfo audioFromDownload(DownloadInfo bean) {
        AudioInfo info = new AudioInfo();
        if (bean != null) {
            if(!TextUtils.isEmpty(bean.getAudioContentUrl())) {
                try {
                 info = JsonUtils.fromJson3(bean.getAudioContentUrl(), AudioInfo.class );
                }catch (Exception e){
                    info = new AudioInfo();
                }
            }
           // fill from the download record when the stored content has no id
           if( info == null || info.getId() == 0){
               if (info == null) {
                   info = new AudioInfo();
               }
               info.setId(Integer.valueOf(bean.getAudioId()));
               info.setName(bean.getAudioName());
               info.setSubName(bean.getAudioSecondName());
               info.setImg(bean.getIconPath());
               info.setAlbumId(bean.getAudioAlbumId());
               info.setAlbumName(bean.getAudioAlbumName());
               info.setTime(Integer.valueOf(bean.getAudioPlayLength()));
               info.setCateId(Integer.valueOf(bean.getVideoType()));
           }
            // The download record, its state and goType 5 are set on every path, whether or not
            // the snapshot parsed.
            info.setDownloadInfo(bean);
            info.setAudioDownloadState(bean.getState().value());
            info.setGoType(5);
        }
        return info;
    }

    /**
     * Maps a list audio entry onto a new AudioInfo. A goType of 0 becomes 5. For content provider
     * 1, the sub-name is replaced by the resource sign string and providers is set to 1; any other
     * provider value is stored as 0. Payment, audition and price types come from applyPrice, which
     * has no VIP override.
     */
    @SuppressLint("WrongConstant")
    public static AudioInfo audioFromBean(AudioListRsp.AudioBean bean) {
        AudioInfo info = new AudioInfo();
        if (bean != null) {
            info.setId(bean.getId());
            info.setName(bean.getName());
            info.setSubName(bean.getSummary());
            info.setAlbumId(bean.getAlbumID());
            info.setAlbumName(bean.getAlbumName());
            info.setImg(bean.getImg());
            info.setPlayCount(bean.getPlayCount());
            if (bean.getGoType() != 0) {
                info.setGoType(bean.getGoType());
            } else {
                info.setGoType(5);
            }
            info.setCateId(bean.getCateID());
            info.setPublishType(bean.getPublishType());
            info.setPublishTime(bean.getPublishTime());

            info.setHeraldSourceUrl(bean.getHeraldSourceUrl());
            info.setSkip(bean.getSkip());
            info.setTime(bean.getTime());
            info.setCommentCount(AudioCountFormatter.formatCountText(bean.getCommentCount()));
            info.setSortIndex(bean.getSortIndex());
            info.setIconType(bean.getIconType());
            info.setSort(bean.getSort());
            info.setCopyright(bean.getCopyright());
            info.setLrcUrl(bean.getLrcUrl());
            info.setAudioContent(bean.getAudioContent());
            if (bean.getContentProvider() == 1) {
                info.setSubName(xmlyDataSign);
                info.setContentProviders(1);
            } else {
                info.setContentProviders(0);
            }

            info.setShareUrl(bean.getShareUrl());
            info.setSourceID(bean.getSourceId());
            applyPrice(info, bean.getPriceItem());
        }

        return info;
    }


    /**
     * An audio's detail as the player page shows it; null stays null.
     */
    public static AudioDetail toAudioDetailBean(AudioListRsp.AudioBean bean) {
        if (bean == null) {
            return null;
        }
        AudioDetail detail = new AudioDetail();
        detail.setId(bean.getId());
        detail.setName(bean.getName());
        detail.setSubName(bean.getSummary());
        detail.setImg(bean.getImg());
        detail.setCateId(bean.getCateID());
        // The bean's summary fills both the sub-name and the summary.
        detail.setSummary(bean.getSummary());
        return detail;
    }

    /**
     * Maps each entry through audioFromBean in order. A null list gives an empty list, and a null
     * element becomes an empty AudioInfo.
     */
    public static List<AudioInfo> toAudioInfoList(List<AudioListRsp.AudioBean> beans) {
        List<AudioInfo> infos = new ArrayList<>();
        if (beans != null) {
            for (AudioListRsp.AudioBean bean : beans) {
                infos.add(audioFromBean(bean));
            }
        }
        return infos;
    }


    /**
     * Formats the play-count part of album tips; search hits pass an int count, which is widened
     * to long.
     */
    public static String formatPlayCount(long count){
        return AudioCountFormatter.formatCount(count);
    }

    /**
     * Maps a PriceItem to a payment type. Type 0 gives 4 when priced and 0 when free, types 1 to 3
     * keep their number, and any other type or a null item gives 0. A VIP account then turns 2, 3
     * and 4 into -2, while 0 and 1 stay. For example, type 0 with price 12 gives 4, or -2 for a
     * VIP user.
     */
    public static int paymentType(PriceItem priceItem) {
        int paymentType = 0;
        if (priceItem != null) {
            switch (priceItem.getPriceType()) {
                case 0:
                    // price type 0 is paid only when a price is set
                    if (priceItem.getPrice() > 0) {
                        paymentType = 4;
                    } else {
                        paymentType = 0;
                    }
                    break;
                case 1:
                    paymentType = 1;
                    break;
                case 2:
                    paymentType = 2;
                    break;
                case 3:
                    paymentType = 3;
                    break;
                default:
                    paymentType = 0;
            }
        }
        if (paymentType > 1 && AccountHelper.AccountState.Companion.isVipUser()) {
            paymentType = -2;
        }
        return paymentType;
    }

    /**
     * Uses the same mapping as paymentType but without the VIP step: 4 for priced type 0, 1 to 3
     * unchanged, 0 otherwise. Unlike applyPriceType, a source type 4 gives 0 here.
     */
    public static int priceType(PriceItem priceItem) {
        int priceType = 0;
        if (priceItem != null) {
            switch (priceItem.getPriceType()) {
                case 0:
                    if (priceItem.getPrice() > 0) {
                        return 4;
                    } else {
                        return 0;
                    }
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
            }
        }
        return priceType;
    }


    /**
     * 设置价格参数
     */
    public static void applyPrice(AudioInfo audio, PriceItem priceItem) {
        // Payment and audition types are chosen together. Priced type 0 gives 4 and 2, free type 0
        // gives 0 and 0, and type 1 gives 1 and 0. Types 2 and 3 give themselves and 2, type 4
        // gives 4 and 1, and anything else or a null item gives 0 and 0.
        int paymentType = 0;
        int auditionType = 0;
        if (priceItem != null) {
            switch (priceItem.getPriceType()) {
                case 0:
                    if (priceItem.getPrice() > 0) {
                        paymentType = 4;
                        auditionType = 2;
                    } else {
                        paymentType = 0;
                        auditionType = 0;
                    }
                    break;
                case 1:
                    paymentType = 1;
                    auditionType = 0;
                    break;
                case 2:
                    paymentType = 2;
                    auditionType = 2;
                    break;
                case 3:
                    paymentType = 3;
                    auditionType = 2;
                    break;
                case 4:
                    paymentType = 4;
                    auditionType = 1;
                    break;
                default:
                    paymentType = 0;
                    auditionType = 0;
            }
        }
        audio.setPaymentType(paymentType);
        audio.setAuditionType(auditionType);
        // The price type is set last, from the same PriceItem.
        applyPriceType(audio, priceItem);
    }

    /**
     * 设置价格类型
     */
    private static void applyPriceType(AudioInfo audio, PriceItem priceItem) {
        // Source type 4 becomes 5 here, a value distinct from the 4 used for priced type 0; a null
        // item leaves 0.
        int audioPriceType = 0;
        if (priceItem != null) {
            switch (priceItem.getPriceType()) {
                case 0:
                    if (priceItem.getPrice() > 0) {
                        audioPriceType = 4;
                    } else {
                        audioPriceType = 0;
                    }
                    break;
                case 1:
                    audioPriceType = 1;
                    break;
                case 2:
                    audioPriceType = 2;
                    break;
                case 3:
                    audioPriceType = 3;
                    break;
                case 4:
                    audioPriceType = 5;
                    break;
                default:
                    audioPriceType = 0;
            }
        }
        audio.setPriceType(audioPriceType);
    }

    private static void setAlbumTips(AlbumListRsp.AlbumBean bean) {
       // Tips are the formatted audio count, a space, the formatted play count and the play-count
       // suffix. Only isComplete equal to 1 counts as complete for the count text.
       bean.setTips(AudioCountFormatter.formatAudioCount(bean.getIsComplete()==1,bean.getAudioCount(),bean.getClientTag())+" "+formatPlayCount(bean.getPlayCount())+"次播放");
    }


}
