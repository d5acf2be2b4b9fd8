package studio.ha.themoneydrop;

import studio.ha.themoneydrop.AdListener;

import studio.ha.utils.Preferences;

class InterstitialListener extends AdListener {
    final NicknameDialog dialog;

    InterstitialListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a() {
        Preferences.pauseMusic(this.dialog.context);
        super.a();
    }

    @Override
    public void a(int code) {
        if (code == 2)
            Preferences.resumeMusic(this.dialog.context);
        super.a(code);
    }
}
