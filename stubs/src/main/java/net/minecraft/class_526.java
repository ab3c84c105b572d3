package net.minecraft;

/** Stand-in for the game's SelectWorldScreen (class_526): its search box and its back button. */
public class class_526 extends class_437 {
    protected final class_437 field_3221; // parent

    public class_526(class_437 parent) {
        super(class_2561.method_43471("selectWorld.title"));
        this.field_3221 = parent;
    }

    @Override
    protected void method_25426() {
        method_37063(new class_342(field_22793, field_22789 / 2 - 100, 22, 200, 20, class_2561.method_43471("selectWorld.search")));
        method_37063(class_4185.method_46430(class_5244.field_24339, b -> field_22787.method_1507(field_3221)).method_46434(field_22789 / 2 + 82, field_22790 - 28, 72, 20).method_46431());
    }
}
