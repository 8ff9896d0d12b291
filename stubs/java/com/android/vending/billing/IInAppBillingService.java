/*
 * Stand-in for Google Play's In-app Billing v3 service interface (the AIDL interface
 * com.android.vending.billing.IInAppBillingService), written out in the form that the aidl tool
 * generates, since Maven has no aidl step. Stub.asInterface gives the service itself when it runs
 * in this process, and otherwise a proxy that calls it through its binder.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	/**
	 * Unlike the Stub that the aidl tool generates, this one has no onTransact. Calls sent through
	 * a Proxy's transact are not dispatched to these methods. Only callers in this process, which
	 * asInterface gives the service itself, reach them.
	 */
	abstract class Stub extends Binder implements IInAppBillingService {
		static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IInAppBillingService ? (IInAppBillingService) local : new Proxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements IInAppBillingService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			/** Sends one call; args are ints, Strings and Bundles in order. */
			private Parcel call(int code, Object... args) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					for (Object arg : args) {
						if (arg instanceof Integer) {
							data.writeInt((Integer) arg);
						} else if (arg instanceof Bundle) {
							data.writeInt(1);
							((Bundle) arg).writeToParcel(data, 0);
						} else {
							// A null Bundle falls through to here and is written as a null String.
							// Generated aidl code writes 0 for a null Bundle instead.
							data.writeString((String) arg);
						}
					}
					remote.transact(IBinder.FIRST_CALL_TRANSACTION + code, data, reply, 0);
					reply.readException();
					return reply;
				} catch (RemoteException e) {
					reply.recycle();
					throw e;
				} finally {
					data.recycle();
				}
			}

			private static int readInt(Parcel reply) {
				int value = reply.readInt();
				reply.recycle();
				return value;
			}

			private static Bundle readBundle(Parcel reply) {
				Bundle value = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
				reply.recycle();
				return value;
			}

			public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
				return readInt(call(0, apiVersion, packageName, type));
			}

			public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
					throws RemoteException {
				return readBundle(call(1, apiVersion, packageName, type, skusBundle));
			}

			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
					String developerPayload) throws RemoteException {
				return readBundle(call(2, apiVersion, packageName, sku, type, developerPayload));
			}

			public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
					throws RemoteException {
				return readBundle(call(3, apiVersion, packageName, type, continuationToken));
			}

			public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
					throws RemoteException {
				return readInt(call(4, apiVersion, packageName, purchaseToken));
			}
		}
	}
}
