package ran3.esygl8.dnfrirxcxuadg.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.PictureDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.client.main.R;
import ran3.esygl8.dnfrirxcxuadg.sdk.QfqManager;
import ran3.esygl8.dnfrirxcxuadg.sdk.ServerTestBase;
import standin.StandInServer;

/** Jobs 30, 32, 33 and 34: wallet and withdrawal, records, help and tips, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest extends ServerTestBase {
    Map<String, Object> user;

    @Before
    public void login() {
        List<Boolean> results = new ArrayList<>();
        QfqManager.getInstance().init(app, config(StandInServer.DEMO_APP_ID));
        QfqManager.getInstance().addCallback(results::add);
        QfqManager.getInstance().start(app);
        await(() -> !results.isEmpty());
        user = server.tokens.values().iterator().next();
    }

    // the rules

    @Test
    public void emptyOrWrongCaptchaIsRefusedAndAWrongOneBringsANewCaptcha() {
        QfqWithdrawVerifyDialog verify = Robolectric.buildActivity(QfqWithdrawVerifyDialog.class).setup().get();
        await(() -> verify.codeImage.getDrawable() instanceof PictureDrawable);
        Object first = verify.codeImage.getDrawable();
        verify.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        verify.codeInput.setText("x" + server.withdraw.code(user));
        verify.findViewById(R.id.tv_ok).performClick();
        await(() -> verify.codeImage.getDrawable() != first && server.withdraw.code(user) != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
    }
}
