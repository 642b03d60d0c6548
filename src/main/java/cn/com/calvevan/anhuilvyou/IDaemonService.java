/*
 * Declares the binder interface of a daemon service covering update checks, upgrade prompts,
 * downloads and the weather report, plus the pieces that carry it across processes. A concrete
 * subclass of DaemonServiceStub supplies the methods; its onTransact reads each call's arguments
 * from a Parcel, calls the matching method and writes the result. asInterface gives clients either
 * the local stub object itself or a DaemonServiceProxy, whose methods write the interface token
 * and arguments, transact with the remote binder and read back the reply. Stub and proxy must
 * agree on the descriptor, the transaction codes and the order and encoding of every argument.
 */
package cn.com.calvevan.anhuilvyou;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.com.calvevan.anhuilvyou.data.AppProperties;

public interface IDaemonService extends IInterface {
	boolean isCheckingUpdate() throws RemoteException;
	/**
	 * properties may be null; the transport sends a presence flag ahead of it and rebuilds null on
	 * the far side.
	 */
	boolean promptUpgrade(AppProperties properties, boolean notifyUser) throws RemoteException;
	void refreshWeatherReport() throws RemoteException;
	boolean isWeatherReportEnabled() throws RemoteException;
	void download(String url) throws RemoteException;
	boolean isDownloading() throws RemoteException;
    /**
     * silent travels as an int, 1 for true and 0 for false.
     */
    void checkUpdate(boolean silent) throws RemoteException;

    abstract class  DaemonServiceStub extends Binder implements IDaemonService {
        /**
         * Written as the interface token by every proxy call and checked by enforceInterface in
         * onTransact, so both ends need the identical string; it is also the key for
         * queryLocalInterface.
         */
        private static final String DESCRIPTOR = "cn.com.calvevan.anhuilvyou.IDaemonService";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and are not in declaration order: download
         * +0, isCheckingUpdate +1, checkUpdate +2, isWeatherReportEnabled +3, promptUpgrade +4,
         * refreshWeatherReport +5, isDownloading +6. Stub and proxy share these constants, so a
         * change must reach both ends of the binding together.
         */
        static final int TRANSACTION_isCheckingUpdate = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_promptUpgrade = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_refreshWeatherReport = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isWeatherReportEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isDownloading = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_download = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_checkUpdate = IBinder.FIRST_CALL_TRANSACTION + 2;

        public DaemonServiceStub() {
            // attachInterface lets queryLocalInterface on this binder return the stub itself,
            // which is how asInterface skips the proxy inside the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * A null binder gives null. A binder whose local interface is an IDaemonService is
         * returned directly, so calls are plain method calls; any other binder is wrapped in a new
         * proxy on each call.
         */
        public static IDaemonService asInterface(IBinder obj) {
            if ((obj==null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IDaemonService))) {
                return ((IDaemonService)iin);
            }
            return new IDaemonService.DaemonServiceStub.DaemonServiceProxy(obj);
        }
        @Override public IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException
        {
            // Every handled case keeps the same order: check the token, read arguments in the
            // order the proxy wrote them, call the method, write the no-exception marker, then the
            // result, and return true.
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers the framework's descriptor query with DESCRIPTOR, without checking a
                    // token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_download:
                {
                    // enforceInterface throws SecurityException when the token differs from
                    // DESCRIPTOR, so a mismatched caller never reaches download.
                    data.enforceInterface(DESCRIPTOR);
                    this.download(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isDownloading:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isDownloading();
                    reply.writeNoException();
                    // Booleans go back as ints, 1 for true and 0 for false; the proxy treats any
                    // nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_checkUpdate:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int decodes to true, matching the proxy's 1 or 0 encoding of
                    // silent.
                    this.checkUpdate(0!=data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isCheckingUpdate:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isCheckingUpdate();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_promptUpgrade:
                {
                    data.enforceInterface(DESCRIPTOR);
                    AppProperties _arg0;
                    // A leading int says whether an AppProperties follows: 0 means null and
                    // nothing else was written for it; otherwise CREATOR reads the object.
                    if ((0!=data.readInt())) {
                        _arg0 = AppProperties.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    // notifyUser is read after the properties because the proxy writes it last;
                    // swapping the reads would misparse the parcel.
                    boolean _result = this.promptUpgrade(_arg0, 0!=data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_refreshWeatherReport:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshWeatherReport();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isWeatherReportEnabled:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isWeatherReportEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes outside this set, including other system codes, go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the binding: each method builds a fresh request parcel, sends it with
         * flags 0 and decodes the reply.
         */
        private static class DaemonServiceProxy implements IDaemonService {
            private IBinder mRemote;
            DaemonServiceProxy(IBinder remote) {
                mRemote = remote;
            }
            @Override public IBinder asBinder() {
                return mRemote;
            }
            @Override
            public void download(String url) throws RemoteException {
                // Both parcels come from the pool and go back in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    // Flags 0 makes this a two-way call that blocks until the service replies.
                    mRemote.transact(TRANSACTION_download, _data, _reply, 0);
                    // readException rethrows an exception the service recorded in the reply; on
                    // success it only consumes the no-exception marker.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isDownloading() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isDownloading, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero value in the reply means true.
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void checkUpdate(boolean silent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(silent?1:0);
                    mRemote.transact(TRANSACTION_checkUpdate, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCheckingUpdate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isCheckingUpdate, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean promptUpgrade(AppProperties properties, boolean notifyUser) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 flag ahead of the object is what lets onTransact rebuild a null
                    // argument as null.
                    if(properties!=null) {
                        _data.writeInt(1);
                        // The fields written here must be exactly what AppProperties.CREATOR reads
                        // back on the service side.
                        properties.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(notifyUser?1:0);
                    mRemote.transact(TRANSACTION_promptUpgrade, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void refreshWeatherReport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_refreshWeatherReport, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isWeatherReportEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isWeatherReportEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }// DaemonServiceStub

}
