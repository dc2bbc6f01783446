package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.ui.LC2Item;

public class LSDefenseCover extends BaseSystem {
    public int assemblyTower;
    public LSClient client;
    public Dialog dialog;
    public boolean dialogIn;
    public int dialogOffsetIndex;
    public CollisionArea[] labControlArea;
    public int selectedModulePos;
    public boolean showBuyCredits;
    public boolean showBuyCrystals;
    public int state = 0;
    public ILSDefenseHandler handler;

    /**
     * A lab list entry that buys a module if needed and fits it into the selected slot of the
     * tower being assembled.
     */
    class LabItem extends LC2Item {
        private boolean btnSelected;
        private boolean itemSelected;
        public TowerModule module;

    	@Override
        public void pointerReleased(float cx, float cy, boolean showMsg) {

            // 16: lab screen
            if (state == 16) {
            	
                // Only a release in the rightmost 100 units of the control area, after the button
                // was pressed and with showMsg set, counts as the action.
                if (btnSelected && (cx > (labControlArea[3].right() - 100.0F))&& showMsg) {
                    Gdx.app.debug("lc2", "click button actionPerformed " + selectedModulePos);
                    TowerModule oldM;
                    // -1 marks an empty slot. The replaced tech is then 0 and no module goes back
                    // to inventory.
                    if (client.user.towerConfigs[assemblyTower].modules[selectedModulePos] == -1) {
                        oldM = null;
                    } else {
                        oldM = client.user.modules[client.user.towerConfigs[assemblyTower].modules[selectedModulePos]];
                    }
                    int oldTech;
                    if (oldM == null) {
                        oldTech = 0;
                    } else {
                        oldTech = oldM.moduleBean.tech;
                    }

                    // A slot opens only once the tower level reaches this item's id. The toast
                    // shows id * 2 + 1, so id 2 shows 5.
                    if (client.user.towerConfigs[assemblyTower].level < id) {
                        handler.showToast(Lan.needLevel.replace("*", ""
                                + (((id * 2) + 1))));
                        playError();
                        btnSelected = (itemSelected = false);
                        return;
                    }

                    // Each star at index 0 adds 2 to the budget, so 3 stars give DEF_MAX_TECH + 6.
                    int allTech = Statics.DEF_MAX_TECH
                            + (client.user.commanderUsedStars[0].getValue() * 2);
                    int usedTech = 0;
                    for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
                        int index = client.user.towerConfigs[assemblyTower].modules[i];
                        if (index == -1)
                            continue;

                        if ((client.user.modules[index].moduleBean.type == 6)
                                || (client.user.modules[index].moduleBean.type == 7)) {
                            allTech -= client.user.modules[index].moduleBean.tech;
                            int tech = client.user.modules[index].moduleBean.tech;

                        } else {
                            usedTech += client.user.modules[index].moduleBean.tech;
                        }
                    }

                    boolean canAssembly = false;

                    if (module.sum.getValue() > 0) {// 如果拥有该模块

                        if ((module.moduleBean.type == 6)
                                || (module.moduleBean.type == 7)) {// 属于不扣科技点的
                            // Type 6 and 7 modules lower the budget instead of adding to used
                            // tech, so the remaining room (allTech minus usedTech) must cover the
                            // new module's tech minus the tech of the module it replaces.
                            if ((allTech - usedTech) < (-oldTech + module.moduleBean.tech)) {// 不允许替换,让原来的科技点不够用
                                dialog = Dialog.createDialog(null, null,
                                        Lan.dialogTitle[0], Lan.moduleTips[0],
                                        Lan.ok);
                                playError();
                            } else {
                                canAssembly = true;
                            }
                        } else {// 属于扣除科技点的
                            // usedTech still counts the module in this slot, so its tech is taken
                            // back out. Example: allTech 10, usedTech 8, oldTech 2, new tech 4
                            // gives 10, which is allowed.
                            if ((usedTech - oldTech + module.moduleBean.tech) > allTech) {// 不允许替换,让科技点不够用
                                dialog = Dialog.createDialog(null, null,
                                        Lan.dialogTitle[1], Lan.moduleTips[1],
                                        Lan.ok);
                                playError();
                            } else {
                                canAssembly = true;
                            }
                        }

                    } else {// 如果没拥有该模块，则购买
                        // 检查玩家的钱是否够
                        if ((module.moduleBean.coinType == 0)
                                && (client.user.credits.getValue() >= module.moduleBean.price
                                        .getValue())
                                || (module.moduleBean.coinType == 1) &&

                                (client.user.crystals.getValue() >= module.moduleBean.price
                                        .getValue())) {

                            // The purchase is counted, charged and saved before the fit checks, so
                            // a fit that is refused or skipped leaves the bought module owned but
                            // not assembled.
                            module.sum.addValue(1);
                            if (module.moduleBean.coinType == 0) {
                                client.user.credits
                                        .subValue(module.moduleBean.price
                                                .getValue());
                            } else if (module.moduleBean.coinType == 1) {
                                client.user.crystals
                                        .subValue(module.moduleBean.price
                                                .getValue());
                            }

                            if ((module.moduleBean.type == 6)
                                    || (module.moduleBean.type == 7)) {// 属于不扣科技点的
                                // 如果原来的点数不大于现在的
                                if (oldTech <= module.moduleBean.tech) {// 不允许替换
 
                                } else {// 如果原来点数大
                                    if ((allTech - usedTech) < (-oldTech + module.moduleBean.tech)) {// 不允许替换,让原来的科技点不够用
                                        dialog = Dialog.createDialog(null, null,
                                                Lan.dialogTitle[0],
                                                Lan.moduleTips[0], Lan.ok);
                                        playError();
                                    } else {
                                        canAssembly = true;
                                    }
                                }
                            } else {// 属于扣除科技点的
                                // 如果原来有相同类型的点数大
                                if (oldTech >= module.moduleBean.tech) {// 不允许替换
                                    
                                } else {// 如果现在点数大
                                    if ((usedTech - oldTech + module.moduleBean.tech) > allTech) {// 不允许替换,让科技点不够用
                                        dialog = Dialog.createDialog(null, null,
                                                Lan.dialogTitle[1],
                                                Lan.moduleTips[1], Lan.ok);
                                        playError();
                                    } else {
                                        canAssembly = true;
                                    }
                                }
                            }

                            saveUserRMS();
                            handler.showToast(Lan.buyInfos[0]);

                        } else {

                            // coinType 0 pays with credits and 1 with crystals. Any other value
                            // can never buy and gets only the error sound.
                            if (module.moduleBean.coinType == 0) {
                                showBuyCredits = true;
                                dialogIn = true;
                                dialogOffsetIndex = 0;
                                handler.showToast(Lan.youdonthavepointsbuy);
                            } else if (module.moduleBean.coinType == 1) {
                                showBuyCrystals = true;
                                dialogIn = true;
                                dialogOffsetIndex = 0;
                                handler.showToast(Lan.youdonthavecrystalsbuy);
                            }
                            playError();
                        }

                    }

                    if (canAssembly) {

                        // sum counts unfitted copies: fitting takes one from the new module and
                        // returns one to the module it replaces, and the slot stores the module
                        // id.
                        module.sum.subValue(1);
                        if (oldM != null) {
                            oldM.sum.addValue(1);
                        }
                        client.user.towerConfigs[assemblyTower].modules[selectedModulePos] = module.id;
                        saveUserRMS();
                    }

                }

                // Every release on the lab screen clears both selections, whether or not anything
                // was assembled.
                btnSelected = (itemSelected = false);
            }
        }
    }

}
