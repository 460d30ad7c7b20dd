// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
// Keeps the accounts signed in with, newest first, in memory.
package com.ali.user.mobile.db;

import com.ali.user.mobile.rpc.HistoryAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Saving removes entries matching the login type and input name, then inserts the new one first;
 * getHistoryList returns a new filtered copy.
 */
public class LoginHistoryOperater {
    private static final LoginHistoryOperater INSTANCE = new LoginHistoryOperater();
    private final List<HistoryAccount> accounts = new ArrayList<HistoryAccount>();

    public static LoginHistoryOperater getInstance() {
        return INSTANCE;
    }

    public synchronized void saveHistory(HistoryAccount account) {
        for (int i = accounts.size() - 1; i >= 0; i--) {
            HistoryAccount a = accounts.get(i);
            if (a.loginType == account.loginType && a.userInputName != null && a.userInputName.equals(account.userInputName)) {
                accounts.remove(i);
            }
        }
        accounts.add(0, account);
    }

    public synchronized List<HistoryAccount> getHistoryList(int loginType) {
        List<HistoryAccount> out = new ArrayList<HistoryAccount>();
        for (HistoryAccount a : accounts) {
            if (a.loginType == loginType) {
                out.add(a);
            }
        }
        return out;
    }
}
