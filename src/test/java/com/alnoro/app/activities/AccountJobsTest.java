/*
 * Drives the account screens end to end under Robolectric, from the splash through registering,
 * logging in, recovering the password and changing it. Each test launches the app, takes whatever
 * activity it starts next, fills views or calls click handlers directly with a null View, and then
 * idles the main looper until an asynchronous answer shows up as a field value, a toast or a
 * started Intent. The Backend singleton is the shared state: tests seed it, flip its flags, and
 * read back its players. The "Play prefs" SharedPreferences hold the saved session. The private
 * helpers at the end reach the login screen, log in, and drain the system Intents the home screen
 * starts.
 */
package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;

import app.bridge.UserDataStore;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** J1-J5: opening the app, registering, logging in, recovering and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobTestBase {

    @Test
    public void withoutSessionTheSplashOpensTheRegisterScreen() {
        // With no saved session, the first activity must be PlayMainActivity, and the next one the
        // register screen.
        Activity splash = launch();
        assertTrue(splash instanceof PlayMainActivity);
        PlayRegisterActivity register = next(PlayRegisterActivity.class);
        assertTrue(register.findViewById(R.id.registerID_Mobilenumber).isShown());
        // its call and WhatsApp icons reach the support numbers that /contact answers
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // The support numbers arrive asynchronously into the register screen's fields. Clicking
        // before both are set could not reach the asserted numbers.
        idleUntil(() -> "9000000002".equals(register.callNumber) && "9000000001".equals(register.whatsappNumber));
        register.findViewById(R.id.phonecallnewrigster).performClick();
        assertEquals("tel:9000000002", shadowOf(app).getNextStartedActivity().getDataString());
        register.findViewById(R.id.whatspngrigster).performClick();
        // The number is expected with a 91 prefix inside a phone= parameter, while the bare number
        // sits in whatsappNumber.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("phone=919000000001"));
    }

    @Test
    public void loginOpensHomeWithTheSavedSession() {
        PlayDrawerActivity home = loginThroughApp();
        // Reads the session back through UserDataStore over the same "Play prefs" file the app
        // writes, opened with mode 0.
        assertEquals(MOBILE, new app.bridge.UserDataStore(app.getSharedPreferences("Play prefs", 0)).getUser().mobile);
        assertTrue(home.findViewById(R.id.ID_Context).isShown());
    }

    @Test
    public void aSavedSessionOpensHomeOrTheMaintenanceScreen() {
        // Logging in once leaves a saved session, so the next launch skips the register screen,
        // opens PlayDrawerActivity and finishes the splash.
        home();
        Activity splash = launch();
        next(PlayDrawerActivity.class);
        assertTrue(splash.isFinishing());
        // The second home start queued its system screens again; they are drained so that next()
        // finds the maintenance screen.
        backOutOfSystemScreens();
        Backend.get().setMaintenance(true);
        launch();
        assertTrue(shownTexts(next(appMaintainenceActivity.class)).contains("The app is under maintenance. Please come back later."));
    }

    @Test
    public void aBlockedPlayerStaysOnTheSplash() {
        // The login goes through the UI, but next() is never called, so the home Intent is taken
        // off the queue without its activity being built.
        logIn(openLogin(), MOBILE, PASSWORD);
        // The login saves the session and starts the home; the app is closed before the home opens.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PlayDrawerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // These flags mark the saved player as blocked, as the toast awaited below shows.
        Backend.get().setFlags(MOBILE, true, "1");
        Activity splash = launch();
        idleUntil(() -> "You have been blocked!! Please contact the admin!!".equals(lastToast()));
        // The blocked player gets no activity started, and the splash does not finish.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void registeringWithTheIssuedOtpLogsTheNewPlayerIn() {
        launch();
        PlayRegisterActivity register = next(PlayRegisterActivity.class);
        fill(register, "New Player", "9000011111", "4321");
        register.register.performClick();
        assertTrue(register.otpCard.isShown());
        // The issued code is read from the register screen's verificationcodebysystem field and
        // typed back; the timer being shown confirms the OTP card is live.
        idleUntil(() -> !register.verificationcodebysystem.isEmpty() && register.timertxt.isShown());
        // resend: the OTP the stand-in issues again is the one checked
        register.verificationcodebysystem = "";
        register.btnResendOTP.performClick();
        idleUntil(() -> !register.verificationcodebysystem.isEmpty());
        register.otpInput.setText(register.verificationcodebysystem);
        register.btnSendotp.performClick();
        next(PlayDrawerActivity.class);
        // Backend.player answers a JsonObject, so the saved name is read from its full_name
        // member.
        assertEquals("New Player", Backend.get().player("9000011111").get("full_name").getAsString());
        assertEquals("9000011111", new UserDataStore(app.getSharedPreferences("Play prefs", 0)).getUser().mobile);
    }

    @Test
    public void registerChecksTheMobileAndOtpAndShowsTheServerRefusal() {
        launch();
        PlayRegisterActivity register = next(PlayRegisterActivity.class);
        // "912345678" has nine digits, so the local check refuses it before any OTP is requested.
        fill(register, "Second Player", "912345678", "5678");
        register.register.performClick();
        assertEquals("Enter a valid 10 digit mobile number!!", lastToast());
        register.mobileInput.setText("9123456780");
        register.register.performClick();
        idleUntil(() -> !register.verificationcodebysystem.isEmpty());
        // The code is off by one from the issued one, so the local comparison fails with
        // "incorrect OTP".
        register.otpInput.setText(other(register.verificationcodebysystem));
        register.btnSendotp.performClick();
        assertEquals("incorrect OTP", lastToast());
        register.otpInput.setText(register.verificationcodebysystem);
        register.btnSendotp.performClick();
        // The Backend refuses this number. The app then shows its message and starts the register
        // screen again, which next() finds.
        next(PlayRegisterActivity.class);
        assertEquals("Mobile number already registered", lastToast());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServerMessageForAWrongPassword() {
        PlayLoginActivity login = openLogin();
        // Five digits and, below, an empty password fail local checks and toast at once. Only
        // "9999" reaches the Backend, which is why that step waits.
        logIn(login, "98765", PASSWORD);
        assertEquals("Please enter 10 Digit Mobile Number", lastToast());
        logIn(login, MOBILE, "");
        assertEquals("Please enter 4 Digit and Character password", lastToast());
        logIn(login, MOBILE, "9999");
        idleUntil(() -> "Invalid mobile number or password".equals(lastToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void recoveringThePasswordLetsOnlyTheNewOneLogIn() {
        // forget and login_submit are the layout's click handlers, called here with a null View.
        openLogin().forget(null);
        forgetpasswordactivity forget = next(forgetpasswordactivity.class);
        forget.mobileInput.setText("9000000001");
        forget.login_submit(null);
        idleUntil(() -> "Mobile number is not registered".equals(lastToast()));
        forget.mobileInput.setText(MOBILE);
        forget.login_submit(null);
        forgetotpactivity otp = next(forgetotpactivity.class);
        idleUntil(() -> !otp.otp.isEmpty());
        // Same off-by-one code as in registering; the local check refuses it.
        otp.otpInput.setText(other(otp.otp));
        otp.submitButton.performClick();
        assertEquals("incorrect OTP", lastToast());
        // resend writes the new OTP into the field
        otp.otpInput.setText("");
        otp.resendButton.performClick();
        idleUntil(() -> otp.otpInput.getText().toString().equals(otp.otp));
        otp.submitButton.performClick();
        confirmpasswordgetotpactivity confirm = next(confirmpasswordgetotpactivity.class);
        confirm.newPasswordInput.setText("2468");
        // "2468" and "2460" differ, so confirm_submit refuses locally before any request.
        confirm.confirmPasswordInput.setText("2460");
        confirm.confirm_submit(null);
        assertEquals("new and confirm use same password", lastToast());
        confirm.confirmPasswordInput.setText("2468");
        confirm.confirm_submit(null);
        PlayLoginActivity login = next(PlayLoginActivity.class);
        assertEquals("Password reset successfully", lastToast());
        // After the reset the old PASSWORD is refused by the Backend and only "2468" opens the
        // home.
        logIn(login, MOBILE, PASSWORD);
        idleUntil(() -> "Invalid mobile number or password".equals(lastToast()));
        logIn(login, MOBILE, "2468");
        next(PlayDrawerActivity.class);
    }

    @Test
    public void changingThePasswordFromTheDrawerMakesTheNextLoginTakeIt() {
        PlayDrawerActivity home = home();
        home.Change_Password(null);
        changepasswordactivity change = next(changepasswordactivity.class);
        // New and confirm are checked first and locally; only when they match is the wrong old
        // password "9999" sent, so that refusal is awaited.
        change.oldPasswordInput.setText("9999");
        change.newPasswordInput.setText("5555");
        change.confirmPasswordInput.setText("5556");
        change.change_passwordnew(null);
        assertEquals("new and confirm use same password", lastToast());
        change.confirmPasswordInput.setText("5555");
        change.change_passwordnew(null);
        idleUntil(() -> "plz enter the old password".equals(lastToast()));
        change.oldPasswordInput.setText(PASSWORD);
        change.change_passwordnew(null);
        idleUntil(() -> "Successfully Update".equals(lastToast()));
        // Logging out returns to the login screen, where the old password must now fail and "5555"
        // must succeed.
        home.logoutlinear(null);
        PlayLoginActivity login = next(PlayLoginActivity.class);
        logIn(login, MOBILE, PASSWORD);
        idleUntil(() -> "Invalid mobile number or password".equals(lastToast()));
        logIn(login, MOBILE, "5555");
        next(PlayDrawerActivity.class);
    }

    private PlayLoginActivity openLogin() {
        launch();
        // The register screen's Id_loginpage link is the only way shown to reach the login screen
        // from the splash.
        next(PlayRegisterActivity.class).findViewById(R.id.Id_loginpage).performClick();
        return next(PlayLoginActivity.class);
    }

    /**
     * Sets both fields and submits without waiting; each caller waits for its own toast or next
     * activity.
     */
    private static void logIn(PlayLoginActivity login, String mobile, String password) {
        login.mobileInput.setText(mobile);
        login.passwordInput.setText(password);
        login.login_submit(null);
    }

    private PlayDrawerActivity home() {
        PlayDrawerActivity home = loginThroughApp();
        backOutOfSystemScreens();
        return home;
    }

    /** The home asks for the system's install and storage screens at start; the user backs out of them. */
    private void backOutOfSystemScreens() {
        // Every Intent left in the queue must have no component, meaning it targets a system
        // screen and not an app activity. The loop ends when the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
    }

    /** Fills the register form; the phone holds the app signed, as SignatureHasher expects. */
    private void fill(PlayRegisterActivity register, String name, String mobile, String password) {
        // Sets the signatures on the package info Robolectric keeps for this app, before the form
        // is submitted.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122")};
        register.fullNameInput.setText(name);
        register.mobileInput.setText(mobile);
        register.emailInput.setText("player@mail.example");
        register.passwordInput.setText(password);
    }

    /** A four-digit code other than the one issued. */
    private static String other(String otp) {
        // Adds one and wraps within four digits. For example "0042" gives "0043" and "9999" gives
        // 10000 % 10000 = 0, formatted as "0000". The code must parse as an int.
        return String.format("%04d", (Integer.parseInt(otp) + 1) % 10000);
    }
}
