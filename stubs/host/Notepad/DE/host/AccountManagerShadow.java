// A stand-in for the sign-in service: Robolectric has no getAuthTokenByFeatures (the real
// method fails with a NullPointerException), so this shadow answers it from the accounts and
// tokens that AccountManager holds.
package Notepad.DE.host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.concurrent.TimeUnit;

/**
 * Register with {@code shadows=Notepad.DE.host.AccountManagerShadow} in robolectric.properties
 * (or {@code @Config(shadows = AccountManagerShadow.class)}).
 * <p>
 * Set up accounts and tokens as usual:
 * {@code shadowOf(AccountManager.get(ctx)).addAccount(new Account("a@example.com", "com.google"))}
 * and {@code AccountManager.get(ctx).setAuthToken(account, "Manage your tasks", "tok")}.
 * <p>
 * getAuthTokenByFeatures picks the first account of the type (the real service would show a
 * chooser when there are several; features are not checked) and answers through the real
 * AccountManager's getAuthToken(account, type, options, activity, callback, handler), so the
 * result bundle carries authAccount, accountType and authtoken. When the account has no token
 * of that type (e.g. after invalidateAuthToken), ShadowAccountManager answers with an "intent"
 * entry and authtoken null if an authenticator was added
 * ({@code shadowOf(am).addAuthenticator("com.google")}), else getResult() throws
 * AuthenticatorException("No authenticator specified for com.google"). With no account of the type the future fails with
 * OperationCanceledException, as when the user leaves the add-account screen. The callback runs
 * on the handler, or on the main looper when the handler is null (idle the main looper).
 */
@Implements(AccountManager.class)
public class AccountManagerShadow extends ShadowAccountManager {

	@RealObject
	private AccountManager realAccountManager;

	@Implementation
	protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType,
			String authTokenType, String[] features, Activity activity, Bundle addAccountOptions,
			Bundle getAuthTokenOptions, AccountManagerCallback<Bundle> callback, Handler handler) {
		Account[] accounts = realAccountManager.getAccountsByType(accountType);
		if (accounts.length > 0) {
			// addAccountOptions is never read and no add-account screen is ever started, whereas
			// the real method passes these options to the authenticator when it has to add an
			// account.
			return realAccountManager.getAuthToken(accounts[0], authTokenType,
					getAuthTokenOptions, activity, callback, handler);
		}
		final AccountManagerFuture<Bundle> cancelled = new AccountManagerFuture<Bundle>() {
			@Override
			public boolean cancel(boolean mayInterruptIfRunning) {
				return false;
			}

			@Override
			public boolean isCancelled() {
				return false;
			}

			@Override
			public boolean isDone() {
				return true;
			}

			@Override
			public Bundle getResult() throws OperationCanceledException {
				throw new OperationCanceledException("no account of type " + accountType);
			}

			@Override
			public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException {
				return getResult();
			}
		};
		if (callback != null) {
			Handler h = handler != null ? handler : new Handler(Looper.getMainLooper());
			h.post(() -> callback.run(cancelled));
		}
		return cancelled;
	}
}
