/*
 * Drives the registration screen, opened from the mine screen's register button, against the
 * server. A code request makes the server store a six-digit code, which the tests read back
 * through server.getSmsCode. Submitting then either registers the user or shows the message for
 * the first check that failed. The client-side checks are expected to stop before any code is
 * sent, and the second test confirms this by finding no code recorded.
 */
package com.ralneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralneto.activity.KickStartMineActivity;
import com.ralneto.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegisterActivityTest extends AppTest {
	private static final String PHONE = "13912345678";

	/**
	 * Checks that the register button targets RegisterActivity, then starts that screen with the
	 * same intent.
	 */
	private RegisterActivity openFromMine() {
		KickStartMineActivity mine = start(KickStartMineActivity.class);
		click(mine, R.id.btn_register);
		Intent intent = next(mine);
		assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
		return start(RegisterActivity.class, intent);
	}

	/**
	 * Every field except the name and code gets a fixed value. This lets each test vary only what
	 * it checks: the password pair always matches, and the phone is always PHONE.
	 */
	private void fill(RegisterActivity register, String name, String code) {
		type(register, R.id.et_username, name);
		type(register, R.id.myPhone, PHONE);
		type(register, R.id.yanzhengma, code);
		type(register, R.id.et_password, "secret1");
		type(register, R.id.et_confirm_password, "secret1");
		type(register, R.id.et_email, "new@example.com");
		click(register, R.id.submit);
	}

	@Test
	public void codeIsSentAndTheUserIsRegistered() throws Exception {
		RegisterActivity register = openFromMine();
		type(register, R.id.myPhone, PHONE);
		click(register, R.id.getYanzhengma);
		// The server stores a code only when it handles a send_modify_mobile request, so the test
		// waits for the code rather than assuming when the request finishes.
		await(() -> server.getSmsCode(PHONE) != null);
		// Advances the main looper two seconds, so any timed label update on the code button has
		// run before the label is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(register.getWindow().getDecorView(), R.id.getYanzhengma).endsWith("秒"));

		// Passes the code the server recorded, so the server's code comparison passes and
		// registration goes ahead.
		fill(register, "newuser", server.getSmsCode(PHONE));
		awaitToast("注册成功");
		assertTrue(register.isFinishing());
	}

	@Test
	public void fieldsAreCheckedBeforeSending() throws Exception {
		RegisterActivity register = openFromMine();
		type(register, R.id.myPhone, "12345");
		click(register, R.id.getYanzhengma);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(register, R.id.myPhone, "");
		click(register, R.id.getYanzhengma);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		fill(register, "", "123456");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_username, "newuser");
		type(register, R.id.et_email, "not-an-address");
		click(register, R.id.submit);
		assertEquals("请填写正确的邮箱", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_email, "");
		click(register, R.id.submit);
		assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_email, "new@example.com");
		type(register, R.id.et_confirm_password, "secret2");
		click(register, R.id.submit);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// No code was recorded for PHONE: none of the steps above made the server store one for
		// that number.
		assertNull(server.getSmsCode(PHONE));
	}

	@Test
	public void serverRefusalsAndNetworkErrorsAreShown() throws Exception {
		RegisterActivity register = openFromMine();
		type(register, R.id.myPhone, PHONE);
		click(register, R.id.getYanzhengma);
		await(() -> server.getSmsCode(PHONE) != null);
		// Picks a code that always differs from the recorded one: 000000, or 111111 if the server
		// happened to draw 000000.
		fill(register, "newuser", "000000".equals(server.getSmsCode(PHONE)) ? "111111" : "000000");
		awaitToast("验证码错误");
		// The code is still stored, because the server removes it only after a successful
		// registration. The test expects mall01 to be a seeded mall user.
		fill(register, "mall01", server.getSmsCode(PHONE));
		awaitToast("用户名已存在");
		assertFalse(register.isFinishing());
		networkDown();
		// The code is still valid because the mall01 attempt failed, so this time the screen is
		// expected to report a failed registration.
		fill(register, "newuser", server.getSmsCode(PHONE));
		awaitToast("注册失败");
	}
}
