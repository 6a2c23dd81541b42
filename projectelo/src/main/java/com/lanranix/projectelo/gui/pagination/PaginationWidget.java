package com.lanranix.projectelo.gui.pagination;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_362;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4587;

/**
 * Pages of widgets inside one screen. Only the current page's elements are drawn and receive
 * input. Each page can have a select (tab) button, drawers called before and after its elements,
 * and a listener that runs when the page becomes current. The same element may sit on several
 * pages.
 */
public class PaginationWidget extends class_362 implements class_4068 {
    private final Map<Integer, List<class_364>> elements = Maps.newHashMap();
    private final Map<Integer, class_339> selectButtons = Maps.newTreeMap();
    private final Map<Integer, class_4068> preRenderPages = Maps.newHashMap();
    private final Map<Integer, class_4068> renderPages = Maps.newHashMap();
    private final Map<Integer, Runnable> pageChangeListeners = Maps.newHashMap();

    private boolean alwaysVisibleSelects = true;
    private int currentPage = 0;

    public <T extends class_364 & class_4068> void addElement(int page, T element) {
        List<class_364> pageElements = this.elements.computeIfAbsent(page, key -> Lists.newArrayList());
        if (!pageElements.contains(element)) pageElements.add(element);
    }

    /**
     * Binds a tab button to a page. The pagination draws it and routes input to it: on every page
     * while select buttons are always visible, otherwise only where it was added as an element.
     */
    public void setPageSelectButton(int page, class_339 button) {
        this.selectButtons.put(page, button);
        this.updateSelectButtons();
    }

    public class_339 getPageSelectButton(int page) {
        return this.selectButtons.get(page);
    }

    public void setAlwaysVisibleSelects(boolean alwaysVisibleSelects) {
        this.alwaysVisibleSelects = alwaysVisibleSelects;
    }

    public void setRenderPage(int page, class_4068 drawer) {
        this.renderPages.put(page, drawer);
    }

    public void setPreRenderPage(int page, class_4068 drawer) {
        this.preRenderPages.put(page, drawer);
    }

    public void setPageChangeListener(int page, Runnable listener) {
        this.pageChangeListeners.put(page, listener);
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Switches to the page, drops the keyboard focus so that fields of hidden pages stop taking
     * keys, and runs the page's listener.
     */
    public void setPage(int page) {
        this.currentPage = page;
        this.method_25395(null);
        for (List<class_364> pageElements : this.elements.values()) {
            for (class_364 element : pageElements) {
                if (element instanceof class_342) ((class_342) element).method_1876(false);
            }
        }
        this.updateSelectButtons();
        Runnable listener = this.pageChangeListeners.get(page);
        if (listener != null) listener.run();
    }

    /**
     * The current page's select button is shown as selected by being inactive.
     */
    private void updateSelectButtons() {
        this.selectButtons.forEach((page, button) -> button.field_22763 = page != this.currentPage);
    }

    /**
     * Drops everything but the current page, so a screen rebuilding itself stays on its page.
     */
    public void clear() {
        this.elements.clear();
        this.selectButtons.clear();
        this.preRenderPages.clear();
        this.renderPages.clear();
        this.pageChangeListeners.clear();
        this.method_25395(null);
    }

    @Override
    public List<? extends class_364> method_25396() {
        List<class_364> children = Lists.newArrayList(this.elements.getOrDefault(this.currentPage, Lists.newArrayList()));
        if (this.alwaysVisibleSelects) {
            for (class_339 button : this.selectButtons.values()) {
                if (!children.contains(button)) children.add(button);
            }
        }
        return children;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_4068 preRender = this.preRenderPages.get(this.currentPage);
        if (preRender != null) preRender.method_25394(matrices, mouseX, mouseY, delta);

        for (class_364 element : this.method_25396()) {
            ((class_4068) element).method_25394(matrices, mouseX, mouseY, delta);
        }

        class_4068 render = this.renderPages.get(this.currentPage);
        if (render != null) render.method_25394(matrices, mouseX, mouseY, delta);
    }

    public void method_25393() {
        for (class_364 element : this.method_25396()) {
            if (element instanceof class_342) ((class_342) element).method_1865();
        }
    }

    /**
     * Scrolls the first element of the current page that is under the mouse.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        for (class_364 element : this.method_25396()) {
            if (element.method_25405(mouseX, mouseY) && element.method_25401(mouseX, mouseY, amount)) return true;
        }
        return false;
    }
}
