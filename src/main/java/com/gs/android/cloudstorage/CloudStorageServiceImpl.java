package com.gs.android.cloudstorage;

import android.content.Context;

import com.gs.android.base.service.ICloudStorageService;

/**
 * The cloud archive module's provider at "/cloudStorage/cloudStorageService".
 */
public class CloudStorageServiceImpl implements ICloudStorageService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void clearUserInfor() {
        CloudStorageHelper.clearUserInfo();
    }
}
