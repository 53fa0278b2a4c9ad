/*
 * Receives IdCardPresenter's result after an accepted real-name upload.
 */
package com.cyretor.picturereal;

import com.app.iview.BaseView;
import com.app.model.protocol.bean.UploadIdCard;

public interface IdCardView extends BaseView {

    void onIdCardUploaded(UploadIdCard publicDataResult);
}
