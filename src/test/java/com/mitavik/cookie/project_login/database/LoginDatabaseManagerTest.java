/*
 * Exercises the saved-login store as LoginActivity uses it: accounts added through one manager are
 * read back through a second one, a username added twice keeps one row with its newest password,
 * and removal by username returns the number of rows deleted.
 */
package com.mitavik.cookie.project_login.database;

import static org.junit.Assert.assertEquals;

import com.mitavik.cookie.project_login.data.AccountData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginDatabaseManagerTest {

    // As LoginActivity: remember on login, read back on the next start (last one shown), delete from the list.
    @Test
    public void savedAccountsAreKeptUpdatedAndRemoved() {
        LoginDatabaseManager manager = new LoginDatabaseManager(RuntimeEnvironment.getApplication());
        manager.addAccount(new AccountData("alice", "a1"));
        manager.addAccount(new AccountData("bob", "b1"));
        manager.addAccount(new AccountData("alice", "a2"));
        // Closing before a second manager is opened makes the reads below come from what was
        // stored, not from the first instance.
        manager.close();

        LoginDatabaseManager next = new LoginDatabaseManager(RuntimeEnvironment.getApplication());
        List<AccountData> accounts = next.queryAccount();
        // Three adds give two rows: the second alice entry replaces the first, leaving a2 as the
        // password.
        assertEquals(2, accounts.size());
        assertEquals("alice", accounts.get(0).getUsername());
        assertEquals("a2", accounts.get(0).getPassword());
        assertEquals("bob", accounts.get(accounts.size() - 1).getUsername());

        // Removing by username reports one deleted row, and only bob with b1 is left.
        assertEquals(1, next.removeAccount(accounts.get(0).getUsername()));
        List<AccountData> left = next.queryAccount();
        assertEquals(1, left.size());
        assertEquals("bob", left.get(0).getUsername());
        assertEquals("b1", left.get(0).getPassword());
        next.close();
    }
}
