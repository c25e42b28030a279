/*
 * Declares creating, modifying and deleting an address. Presenter and model methods take the same
 * fields in the same order, with the model adding ModifyAddressListener for create and modify and
 * DeleteAddressListener for delete. The view has success and failure callbacks for modify and for
 * delete only, with none named for create.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.DeleteAddressListener;
import com.dorvalix.communityclient.interfaces.ModifyAddressListener;

/**
 *  收货地址修改
 */
public interface ModifyAddressContract {
    interface ModifyAddressModel{
        /**
         * Every field is a String, coordinates included, and lang comes before lat.
         */
        void createAddress(String guestName , String phone , String province , String city , String region , String address , String lang,String lat,ModifyAddressListener listener);

        void deleteAddress(String addressId,DeleteAddressListener listener);

        /**
         * Same fields as createAddress, with addressId in front to select the address.
         */
        void modifyAddress(String addressId,String guestName , String phone , String province , String city , String region , String address , String lang, String lat,ModifyAddressListener listener);
    }

    interface ModifyAddressPresenter{
        void createAddress(String guestName , String phone , String province , String city , String region , String address , String lang,String lat);

        /**
         * Deletion needs only addressId; no other field is sent.
         */
        void deleteAddress(String addressId);

        void modifyAddress(String addressId,String guestName , String phone , String province , String city , String region , String address , String lang,String lat);
    }

    interface ModifyAddressView{
        void modifyAddressSuccess(String msg);

        void modifyAddressFailure(String msg);

        void deleteAddressSuccess(String msg);

        void deleteAddressFailure(String msg);
    }
}
