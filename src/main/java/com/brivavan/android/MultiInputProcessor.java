/*
 * Broadcasts each key, touch and mouse-move event to every registered processor in registration
 * order. The results are ignored and each method returns false, so the event is never reported as
 * handled and can still reach a processor registered after this one. touchCancelled and scrolled
 * are not forwarded and return false straight away.
 */
package com.brivavan.android;

import com.badlogic.gdx.InputProcessor;

import java.util.Vector;

public class MultiInputProcessor implements InputProcessor {

    private Vector<InputProcessor> processorsList = new Vector<InputProcessor>();

    /**
     * The same processor added twice receives each event twice; remove takes out only its first
     * entry.
     */
    public void registerInputProcessor(InputProcessor inputProcessor) {
        processorsList.add(inputProcessor);
    }

    public void unregisterInputProcessor(InputProcessor inputProcessor) {
        processorsList.remove(inputProcessor);
    }

    @Override
    public boolean keyDown(int keycode) {
        for (int i = 0; i < this.processorsList.size(); i++) {
            this.processorsList.get(i).keyDown(keycode);
        }
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        for (int i = 0; i < this.processorsList.size(); i++) {
            this.processorsList.get(i).keyTyped(c);
        }
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        for (int i = 0; i < this.processorsList.size(); i++) {
            this.processorsList.get(i).keyUp(keyCode);
        }
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Unlike the adapter's own dispatch, a processor returning true does not stop the others
        // from receiving the touch.
        for (int i = 0; i < this.processorsList.size(); i++) {
            this.processorsList.get(i).touchDown(x, y, pointer, button);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        for (int i = 0; i < this.processorsList.size(); i++) {
            this.processorsList.get(i).touchDragged(x, y, pointer);
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        for (int i = 0; i < this.processorsList.size(); i++) {
            this.processorsList.get(i).touchUp(x, y, pointer, button);
        }
        return false;
    }

    public boolean touchCancelled(int x, int y, int pointer, int button) {
        return false;
    }

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		for (int i = 0; i < this.processorsList.size(); i++) {
            this.processorsList.get(i).mouseMoved(screenX, screenY);
        }
		return false;
	}

}
